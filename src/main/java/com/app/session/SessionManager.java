package com.app.session;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stateless facade where each method only forwards its arguments, unchanged, to SdkBridge.
 */
public class SessionManager {

    public static long getUserId(Context context) {
        return SdkBridge.getSize(context);
    }

    public static String buildKey(Context context, String key, String uint) {
        return SdkBridge.buildKey(context, key, uint);
    }

    /**
     * json0 and json1 reach buildEnvelope in the order given.
     */
    public static JSONObject mergeJson(Context context, JSONObject json0, JSONObject json1) {
        return SdkBridge.buildEnvelope(context, json0, json1);
    }

    public static boolean hasAccountType(Context context, SessionStore.AccountType accountType) {
        return SdkBridge.needsUpload(context, accountType);
    }

    public static long getLastLogin(Context context) {
        return SdkBridge.getLastTime(context);
    }
}

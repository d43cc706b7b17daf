/*
 * Exposes session queries and envelope building as static calls, each passing its arguments
 * unchanged to the matching SdkBridge method and returning that result, so behaviour on null or
 * failing input is whatever SdkBridge does.
 */
package com.app.session;

import android.content.Context;

import org.json.JSONObject;

public class SessionManager {

    public static long getCacheSize(Context context) {
        return SdkBridge.getCacheSize(context);
    }

    public static String getSetting(Context context, String key, String defaultValue) {
        return SdkBridge.getSetting(context, key, defaultValue);
    }

    /**
     * header and content reach buildEnvelope in the order given.
     */
    public static JSONObject buildEnvelope(Context context, JSONObject header, JSONObject content) {
        return SdkBridge.buildEnvelope(context, header, content);
    }

    /**
     * The account kind is one of the three SessionStore.AccountType values and reaches SdkBridge
     * as given.
     */
    public static boolean needsUpload(Context context, SessionStore.AccountType accountType) {
        return SdkBridge.needsUpload(context, accountType);
    }

    public static long getLastSendTime(Context context) {
        return SdkBridge.getLastSendTime(context);
    }
}

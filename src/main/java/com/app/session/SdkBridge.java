package com.app.session;

import android.content.Context;

import com.milevio.analytics.session.CacheUtil;
import com.sdk.core.service.client.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the analytics state kept on the device: the local cache, the stored settings and the time
 * of the last send.
 */
class SdkBridge {

    /**
     * Bytes waiting in the local cache.
     */
    static long getCacheSize(Context context) {
        return CacheUtil.getCacheSize(context);
    }

    /**
     * A stored setting such as "defcon", or defaultValue when none is stored.
     */
    static String getSetting(Context context, String key, String defaultValue) {
        return AppPreferences.getInstance(context).getString(key, defaultValue);
    }

    static JSONObject buildEnvelope(Context context, JSONObject header, JSONObject content) {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("header", header).put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return envelope;
    }

    /**
     * Every kind shares the one cache, so a kind is due again once a day has passed since the
     * last payload was kept.
     */
    static boolean needsUpload(Context context, SessionStore.AccountType accountType) {
        return System.currentTimeMillis() - getLastSendTime(context) >= 86400000L;
    }

    /**
     * When LoggerBridge last kept a payload; 0 if it never has.
     */
    static long getLastSendTime(Context context) {
        return AppPreferences.getInstance(context).getLong(LoggerBridge.LAST_SEND, 0L);
    }
}

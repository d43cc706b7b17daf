package com.jalsano.qwdeqw.taltetec;

import android.content.Context;
import android.os.Build;

import com.sdk.core.info.AppInfo;
import com.sdk.storage.AnalyticsConfig;

import org.json.JSONObject;

/**
 * The startup payload, made once: which app, version and device this is, and the install's token.
 */
public class StoreCache {
    final JSONObject payload = new JSONObject();

    public StoreCache(Context context) {
        try {
            payload.put("package", context.getPackageName())
                    .put("version", AppInfo.read(context).versionName)
                    .put("model", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("token", AnalyticsConfig.getUserToken(context));
        } catch (Exception e) {
            // The payload keeps the parts put before the failure.
            e.printStackTrace();
        }
    }
}

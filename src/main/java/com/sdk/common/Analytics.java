package com.sdk.common;

import android.content.Context;

import com.app.session.TimestampSource;
import com.sdk.storage.AnalyticsConfig;

/**
 * Entry point of the bundled analytics. The type and secret arguments have no use in this
 * local-only build.
 */
public class Analytics {

    /**
     * Starts with the app key and channel already in AnalyticsConfig.
     */
    public static void init(Context context, int type, String secret) {
        init(context, AnalyticsConfig.appKey, AnalyticsConfig.channelId, type, secret);
    }

    public static void init(Context context, String appKey, String channel, int type, String secret) {
        AnalyticsConfig.appKey = appKey;
        AnalyticsConfig.channelId = channel;
        TimestampSource.setContext(context.getApplicationContext());
        StartupHelper.start2(context);
    }
}

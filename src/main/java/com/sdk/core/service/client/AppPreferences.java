package com.sdk.core.service.client;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics code's own preference file, shared by every caller in the process.
 */
public class AppPreferences {

    /**
     * Returns null without a context.
     */
    public static SharedPreferences getInstance(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("analytics_general_config", Context.MODE_PRIVATE);
    }

    public static SharedPreferences of(Context context) {
        return getInstance(context);
    }
}

package com.sdk.core.log;

import android.content.Context;

import com.milevio.analytics.internal.support.LogHelper;

public class ErrorLogger {

    /**
     * Logs an error the analytics code caught, through LogHelper, so only while logging is on.
     */
    public static void log(Context context, Throwable throwable) {
        LogHelper.error(throwable);
    }
}

package com.milevio.analytics.internal.support;

public class LogUtil {

    /**
     * Debug level through LogHelper, so it prints only while LogHelper.enabled is set.
     */
    public static void log(String tag, String message) {
        LogHelper.debug(tag, message, null);
    }
}

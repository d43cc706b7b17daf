package com.app.session;

import android.content.Context;

/**
 * The application context for code that reads the send times without a context of its own;
 * Analytics.init sets it.
 */
public class TimestampSource {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}

package com.sdk.storage;

import android.content.Context;

import com.talmetec.core.internal.SessionIdProvider;

/**
 * Keeps the user's sessions from the activities' resume and pause: a session goes on across
 * screens and short breaks, and a new one starts when the app comes back more than
 * AnalyticsConfig.sessionTimeout after the last pause.
 */
public class SessionTracker {

    public enum Mode {
        E_UM_NORMAL
    }

    private static Mode mode;
    private static long lastPause;

    /**
     * Sessions are kept once a mode is set; the normal one follows the activities.
     */
    public static void setMode(Context context, Mode mode) {
        SessionTracker.mode = mode;
    }

    /**
     * lastPause is 0 until the first pause, so the first resume always starts a session.
     */
    public static synchronized void onResume(Context context) {
        if (mode == Mode.E_UM_NORMAL
                && System.currentTimeMillis() - lastPause > AnalyticsConfig.sessionTimeout) {
            SessionIdProvider.getInstance().newSession();
        }
    }

    public static synchronized void onPause(Context context) {
        lastPause = System.currentTimeMillis();
    }
}

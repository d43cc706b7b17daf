/*
 * Holds the deferred teardown for a BaseVideoTracker plus static logging helpers gated by
 * EventDispatcher's debug and verbose flags. run() closes and drops the tracker web view's bridge,
 * destroys and drops its WebView, then clears the tracker's pendingTask, reporting any exception
 * instead of throwing. The helpers tag messages with a fixed prefix plus the given tag and
 * identify the caller by its hashCode.
 */
package com.taltetec.grhty.grhty.grhty;

import android.util.Log;
import android.view.View;

final class ShutdownRunnable implements Runnable {
    private BaseVideoTracker tracker;

    /**
     * For example, a SurfaceView with hashCode 42 is described as "SurfaceView@42".
     */
    static String describeView(View view) {
        return view != null ? view.getClass().getSimpleName() + "@" + view.hashCode() : "null";
    }

    ShutdownRunnable(BaseVideoTracker baseVideoTracker) {
        this.tracker = baseVideoTracker;
    }

    static void logError(String tag, Object obj, String message, Throwable throwable) {
        if (EventDispatcher.getInstance().debugEnabled) {
            // obj must be non-null here, unlike in logDebug and logVerbose, because its hashCode
            // is read without a check.
            Log.e("Moat".concat(String.valueOf(tag)), String.format("id = %s, message = %s", Integer.valueOf(obj.hashCode()), message), throwable);
        }
    }

    ShutdownRunnable() {
    }

    static void logDebug(int priority, String tag, Object obj, String message) {
        if (EventDispatcher.getInstance().debugEnabled) {
            if (obj != null) {
                Log.println(priority, "Moat".concat(String.valueOf(tag)), String.format("id = %s, message = %s", Integer.valueOf(obj.hashCode()), message));
            } else {
                Log.println(priority, "Moat".concat(String.valueOf(tag)), String.format("message = %s", message));
            }
        }
    }

    static void logVerbose(String tag, Object obj, String message) {
        if (EventDispatcher.getInstance().verboseEnabled) {
            Log.println(Log.VERBOSE, "Moat".concat(String.valueOf(tag)), String.format("id = %s, message = %s", obj == null ? "null" : Integer.valueOf(obj.hashCode()), message));
        }
    }

    static void logRelease(String prefix, String message) {
        // Release logging prints only while debug logging is off, so the two paths never both
        // print; the level is ERROR only for the exact prefix "[ERROR] " and VERBOSE for anything
        // else.
        if (!EventDispatcher.getInstance().debugEnabled && ((SettingsInfo) AnalyticsProvider.getInstance()).releaseLogging) {
            Log.println(prefix.equals("[ERROR] ") ? Log.ERROR : Log.VERBOSE, "MoatAnalytics", prefix + message);
        }
    }

    @Override
    public final void run() {
        try {
            // The id logged is this runnable's hashCode, not the tracker's.
            logDebug(Log.DEBUG, "BaseVideoTracker", this, "Shutting down.");
            GlobalWebView globalWebView = this.tracker.webView;
            logDebug(Log.DEBUG, "GlobalWebView", globalWebView, "Cleaning up");
            // The bridge is closed before the WebView is destroyed, and each field is nulled, so a
            // second run would fail on the null bridge and only be reported; scheduleShutdown
            // posts this once per tracker.
            globalWebView.bridge.close();
            globalWebView.bridge = null;
            globalWebView.view.destroy();
            globalWebView.view = null;
            this.tracker.pendingTask = null;
        } catch (Exception e) {
            BridgeException.report(e);
        }
    }
}

package com.taltetec.grhty.grhty.grhty;

import android.util.Log;
import android.view.View;

final class ShutdownRunnable implements Runnable {
    private BaseVideoTracker tracker;

    static String describeView(View view) {
        return view != null ? view.getClass().getSimpleName() + "@" + view.hashCode() : "null";
    }

    ShutdownRunnable(BaseVideoTracker baseVideoTracker) {
        this.tracker = baseVideoTracker;
    }

    /**
     * The object must be non-null, since its hashCode is read.
     */
    static void logError(String str, Object obj, String str2, Throwable th) {
        if (EventDispatcher.getInstance().debugEnabled) {
            Log.e("Moat".concat(String.valueOf(str)), String.format("id = %s, message = %s", Integer.valueOf(obj.hashCode()), str2), th);
        }
    }

    ShutdownRunnable() {
    }

    static void logDebug(int i, String str, Object obj, String str2) {
        if (EventDispatcher.getInstance().debugEnabled) {
            if (obj != null) {
                Log.println(i, "Moat".concat(String.valueOf(str)), String.format("id = %s, message = %s", Integer.valueOf(obj.hashCode()), str2));
            } else {
                Log.println(i, "Moat".concat(String.valueOf(str)), String.format("message = %s", str2));
            }
        }
    }

    /**
     * Unlike logError, a null object is allowed here and prints "null".
     */
    static void logVerbose(String str, Object obj, String str2) {
        if (EventDispatcher.getInstance().verboseEnabled) {
            Log.println(2, "Moat".concat(String.valueOf(str)), String.format("id = %s, message = %s", obj == null ? "null" : Integer.valueOf(obj.hashCode()), str2));
        }
    }

    /**
     * This logs only when debug logging is off, so messages aren't printed twice. An "[ERROR] "
     * prefix selects priority 6, anything else 2.
     */
    static void logRelease(String str, String str2) {
        if (!EventDispatcher.getInstance().debugEnabled && ((SettingsInfo) AnalyticsProvider.getInstance()).releaseLogging) {
            Log.println(str.equals("[ERROR] ") ? 6 : 2, "MoatAnalytics", str + str2);
        }
    }

    /**
     * The bridge is closed before the view is destroyed. Any exception is reported and skips the
     * remaining steps.
     */
    @Override
    public final void run() {
        try {
            logDebug(3, "BaseVideoTracker", this, "Shutting down.");
            GlobalWebView globalWebView = this.tracker.webView;
            logDebug(3, "GlobalWebView", globalWebView, "Cleaning up");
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

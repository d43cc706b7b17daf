/*
 * Installs itself as the process-wide default uncaught-exception handler, reports each crash to a
 * CrashListener, then passes the crash on to the handler that was the default before it.
 */
package com.talmetec.core.internal;

import com.sdk.storage.AnalyticsConfig;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private CrashListener listener;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // The previous default is saved only when this instance is not already installed.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    // The throwable is withheld from the listener when crash reporting is disabled
    private void notifyListener(Throwable throwable) {
        if (AnalyticsConfig.crashReportEnabled)
            listener.onCrash(throwable);
        else
            listener.onCrash(null);
    }

    public void setListener(CrashListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // setListener must have been called before a crash arrives, since the listener is used
        // without a check.
        notifyListener(throwable);
        // Forwarding is skipped when the saved handler is the current default again.
        if (defaultHandler != null && defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}

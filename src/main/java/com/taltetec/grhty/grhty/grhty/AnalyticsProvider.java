/*
 * Lazily creates and caches one process-wide AnalyticsProvider, a SettingsInfo, and falls back to
 * WebBridgeFactories.NoopFactory if that constructor throws.
 */
package com.taltetec.grhty.grhty.grhty;

import android.app.Application;

public abstract class AnalyticsProvider {
    private static AnalyticsProvider instance;

    public abstract void init(Application application);

    /**
     * Synchronized so racing first calls build one instance; a failed build is reported and the
     * fallback is cached, so construction is not retried.
     */
    public static synchronized AnalyticsProvider getInstance() {
        if (instance == null) {
            try {
                instance = new SettingsInfo();
            } catch (Exception e) {
                BridgeException.report(e);
                instance = new WebBridgeFactories.NoopFactory();
            }
        }
        return instance;
    }
}

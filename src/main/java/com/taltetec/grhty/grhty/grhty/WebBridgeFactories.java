package com.taltetec.grhty.grhty.grhty;

import android.app.Application;

final class WebBridgeFactories {

    /**
     * The provider used when SettingsInfo fails to build: init does nothing, so tracking stays off.
     */
    static final class NoopFactory extends AnalyticsProvider {
        @Override
        public void init(Application application) {
        }
    }
}

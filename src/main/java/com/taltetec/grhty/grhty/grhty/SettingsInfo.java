package com.taltetec.grhty.grhty.grhty;

import android.app.Application;

class SettingsInfo extends AnalyticsProvider {
    boolean releaseLogging;

    /**
     * Starting the tracker turns the dispatcher active, so calls queued until now are replayed.
     */
    @Override
    public void init(Application application) {
        EventDispatcher.getInstance().activate();
    }
}

/*
 * Runs once at process start. It starts AllAppMsgService and increments a launch counter under
 * "start_up_times". It then initialises the ad SDK, stores the start time under "start_wifi",
 * preloads ads and sets up analytics and session tracking. The city is refreshed only when
 * location permissions are already held.
 */
package com.draletro.color.message.messenger.base;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.MobileAds;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.taltetec.AdUnitIds;
import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.grhty.WeatherUpdater;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.service.AllAppMsgService;
import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.runtime.permission.PermissionHelper;
import com.runtime.permission.PermissionNames;
import com.sdk.common.Analytics;
import com.sdk.storage.SessionTracker;

public class LightApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        startService(new Intent(this, AllAppMsgService.class));

        // Read-modify-write of the counter: a stored 4 becomes 5.
        SpHelper.getInstance(this).putLong("start_up_times",
                SpHelper.getInstance(this).getLong("start_up_times") + 1L);

        initSdks();
    }

    private void initSdks() {
        MobileAds.initialize(this,AdUnitIds.appId);
        PreferenceStore.getInstance(this).putLong("start_wifi",System.currentTimeMillis());
        AdManager.preloadAds(this);
        Analytics.init(this, 1, "");
        Analytics.init(this, getString(R.string.umeng_key), "Google Play", 1, "");
        SessionTracker.setMode(this, SessionTracker.Mode.E_UM_NORMAL);

        // This only checks the permission group and requests nothing, so updateCity runs only when
        // the group was granted earlier.
        if (PermissionHelper.hasPermissions(this, PermissionNames.Group.location)) {
            WeatherUpdater.updateCity(this);
        }
    }
}

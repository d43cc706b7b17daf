/*
 * Base screen for the app's activities. onCreate inflates the subclass's layout, then calls
 * initView before initData, and finally asks AdManager to preload ads. On each pause and resume it
 * reports to SessionTracker. On resume, unless the screen is an NCleanBActivity or
 * PAccelerateVActivity, it may show an interstitial depending on a timestamp stored in
 * PreferenceStore.
 */
package com.library.important.moudles.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.doubleactivity.NCleanBActivity;
import com.library.important.moudles.doubleactivity.PAccelerateVActivity;
import com.library.important.moudles.grhty.PreferenceStore;
import com.sdk.storage.SessionTracker;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Both hooks run after setContentView, so findViewById can reach the layout's views;
        // initView runs first, so fields it binds are ready when initData runs.
        initView();
        initData();
        AdManager.preloadAds(this);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    /**
     * Sets the toolbar as the action bar with the up arrow, as the weather, battery and Wi-Fi
     * screens do by hand.
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected StatusBarHelper getStatusBarHelper() {
        return new StatusBarHelper();
    }

    public class StatusBarHelper {
        /**
         * Dark status-bar icons on a white bar, or light icons again; needs API 23.
         */
        public void setStatusBarDarkFont(boolean dark) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is toggled; the other system UI flags read above are
            // kept as they were.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The bar turns white only when dark icons are switched on; switching them off leaves
            // the current bar color.
            if (dark) getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    // 生命周期
    @Override
    protected void onPause() {
        super.onPause();
        SessionTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionTracker.onResume(this);
        if(!(this instanceof NCleanBActivity)&&!(this instanceof PAccelerateVActivity)){
            Long time = PreferenceStore.getInstance(this).getLong("inter_ad");
            long currentTime = System.currentTimeMillis();
            // The interstitial is shown only when more than 12 seconds (12*1000 ms) have passed
            // since the time stored under "inter_ad"; e.g. a time stored 5000 ms ago skips it,
            // while one stored 13000 ms ago shows it.
            if(currentTime-time>12*1000)
                AdManager.showInterstitial(this,null);
        }
    }
}

package com.library.important.moudles.base;

import android.os.Bundle;
import android.support.v7.app.sxvdsrtgwetwef;

import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.doubleactivity.NCleanBActivity;
import com.library.important.moudles.doubleactivity.PAccelerateVActivity;
import com.library.important.moudles.grhty.PreferenceStore;
import com.milevio.tracking.StatsAgent;

public abstract class BaseActivity extends sxvdsrtgwetwef {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout is set before initView looks up views, and initView binds
        // fields before initData uses them.
        setContentView(getLayoutId());
        initView();
        initData();
        AdManager.preloadAds(this);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    // 生命周期
    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
        // The cleaning and acceleration screens never show the interstitial here.
        if(!(this instanceof NCleanBActivity)&&!(this instanceof PAccelerateVActivity)){
            Long time = PreferenceStore.getInstance(this).getLong("inter_ad");
            long currentTime = System.currentTimeMillis();
            // The interstitial shows only when more than 12000 ms have passed since the time
            // stored under "inter_ad".
            if(currentTime-time>12*1000)
                AdManager.showInterstitial(this,null);
        }
    }
}

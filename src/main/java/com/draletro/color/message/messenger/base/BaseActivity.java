/*
 * Template activity for the screens: onCreate sets the subclass layout, binds ButterKnife views,
 * then calls initViews, preloads ads and calls initData, in that order. Because of this order,
 * initViews and initData can already use bound fields. onResume shows an interstitial once more
 * than 12 seconds have passed since the time stored under "inter_ad". onDestroy releases the view
 * bindings.
 */
package com.draletro.color.message.messenger.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.grhty.PreferenceStore;
import com.sdk.storage.SessionTracker;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated content.
        setContentView(getLayoutId());

        // butterknife绑定
        unbinder = ButterKnife.bind(this);

        initViews();

        AdManager.preloadAds(this);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    /**
     * 获取布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void initData();

    @Override
    protected void onPause() {
        super.onPause();
        SessionTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionTracker.onResume(this);

        Long lastShownTime = PreferenceStore.getInstance(this).getLong("inter_ad");
        // For example, a stored 100000 and a current 112001 give 12001, which is more than 12000,
        // so the interstitial is shown. A current 105000 gives 5000, so it is skipped.
        if (System.currentTimeMillis() - lastShownTime > 12000L) {
            AdManager.showInterstitial(this, null);
        }
    }
}

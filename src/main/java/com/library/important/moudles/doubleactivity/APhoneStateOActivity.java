package com.library.important.moudles.doubleactivity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.library.important.R;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.base.BaseActivity;

/**
 * Status screen with two modes picked by the "clean" extra. It only sets styling and shows ads. It
 * has no action of its own.
 */
public class APhoneStateOActivity extends BaseActivity {

    private RelativeLayout adLayoutSeven;
    private RelativeLayout adLayoutEight;
    private Toolbar toolbar;
    private LinearLayout backgroundLayout;

    private boolean cleanMode = true; // true: clean, false: accelerate

    private void loadAds() {
        AdManager.showBannerAd(this, adLayoutSeven);
        AdManager.showNativeAd(this, adLayoutEight);
    }

    /**
     * The toolbar and the background always take the same colour, so any new mode must set both.
     */
    private void applyMode() {
        if (cleanMode) {
            toolbar.setTitle("Garbage Cleaning");
            toolbar.setBackgroundColor(getResources().getColor(R.color.clean_bg));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.clean_bg));
        } else {
            toolbar.setTitle("Memory Acceleration");
            toolbar.setBackgroundColor(getResources().getColor(R.color.accelerate_bg));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.accelerate_bg));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_state;
    }

    @Override
    protected void initView() {
        backgroundLayout = findViewById(R.id.linear_bg);
        toolbar = findViewById(R.id.tool_bar);
        adLayoutSeven = findViewById(R.id.rl_ad_7);
        adLayoutEight = findViewById(R.id.rl_ad_8);

        // A missing extra falls back to clean mode, which matches the field's initial value.
        cleanMode = getIntent().getBooleanExtra("clean", true);

        applyMode();
        setupToolbar(toolbar);

        getStatusBarHelper().setStatusBarDarkFont(true);
    }

    @Override
    protected void initData() {
        loadAds();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both ad slots are refreshed on every resume, not only on the first showing in initData.
        AdManager.refreshBannerAd(this, adLayoutSeven);
        AdManager.refreshNativeAd(this, adLayoutEight);
    }
}

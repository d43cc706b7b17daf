/*
 * Battery screen that listens for ACTION_BATTERY_CHANGED broadcasts and shows the charge
 * percentage, a status line and a PowerChangeView that is either animated or static. The receiver
 * is registered in initData, which BaseActivity.onCreate calls after initView has bound the views
 * the receiver writes to. The receiver is unregistered in onDestroy. The native ad is shown once
 * in initData and refreshed on each resume, and the toolbar's up arrow finishes the activity.
 */
package com.library.important.moudles.mcharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.important.R;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.base.BaseActivity;
import com.library.important.moudles.mview.PowerChangeView;

/**
 * 电量页面
 */

public class XChargeActivity extends BaseActivity {

    private TextView stateText; // 电量状态文字
    private TextView levelText; // 电量数字文字
    private PowerChangeView batteryView; // 电量视图
    private BroadcastReceiver receiver = new ChargeReceiver(); // 广播接收器
    private Toolbar toolbar;
    private RelativeLayout adLayout;

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.tool_bar);
        batteryView = findViewById(R.id.battery_view);
        stateText = findViewById(R.id.text_state);
        levelText = findViewById(R.id.text_electric_quantity);
        adLayout = findViewById(R.id.rl_ad_1);

        toolbar.setTitle("Battery");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        // 动态注册广播接收器
        registerBatteryReceiver();

        AdManager.showNativeAd(this,adLayout);
    }

    // 注册电量广播
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and the screen fills in without waiting for a change.
        this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The unregister call pairs with the single registration in initData; both use the same
        // receiver instance held in the field.
        super.onDestroy();
        // 广播接收器反注册
        unregisterReceiver(receiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }

    // 电量广播接收器
    private class ChargeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Integer division turns the raw level into a whole percent; e.g. level 45 of scale 50
            // gives 45*100/50 = 90, and level 1 of scale 3 gives 33.
            int percentage = level * 100 / scale;
            levelText.setText(percentage + "%");
            // 状态
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING: { // 充电
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("Charging");
                    // start does nothing while an animation thread exists, so repeated charging
                    // broadcasts don't stack threads.
                    batteryView.start();
                    break;
                }
                case BatteryManager.BATTERY_STATUS_FULL: { // 已经充满
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("Already Full");
                    // Ends the charging animation before the static full level is set.
                    batteryView.stop();
                    batteryView.clipDrawable.setLevel(10000); // 显示满格
                    break;
                }
                default: {
                    // At 20 percent or below the status line warns of low battery, and above that
                    // it is hidden; e.g. 20% shows it and 21% hides it.
                    if (percentage <= 20) {
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText("Low battery");
                    } else {
                        stateText.setVisibility(View.GONE);
                    }
                    // ClipDrawable levels run from 0 to 10000, so multiplying by 100 maps the
                    // percent onto that range; e.g. 90% becomes level 9000.
                    batteryView.clipDrawable.setLevel(percentage * 100);
                    batteryView.stop();
                    break;
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        AdManager.refreshNativeAd(this,adLayout);
    }
}

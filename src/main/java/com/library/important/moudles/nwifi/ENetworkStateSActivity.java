/*
 * Wi-Fi screen that shows the current network's SSID and a speed string delivered by a
 * TrafficSpeedMonitor. initData starts the monitor with a Handler created on this activity's
 * thread, so the monitor's messages update speedText there. initData also reads the SSID once from
 * WifiManager, and the monitor is stopped in onDestroy. The native ad is shown in initData and
 * refreshed on each resume, and the up arrow finishes the activity.
 */
package com.library.important.moudles.nwifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.important.R;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.base.BaseActivity;
import com.library.important.moudles.grhty.TrafficSpeedMonitor;

/**
 * 网络状态页面
 */

public class ENetworkStateSActivity extends BaseActivity {

    private TextView speedText; // 网速文字
    private TextView nameText; // wifi文字
    private Toolbar toolbar;
    private RelativeLayout adLayout;
    private TrafficSpeedMonitor speedMonitor;

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.tool_bar);
        nameText = findViewById(R.id.text_wifi_name);
        speedText = findViewById(R.id.text_wifi_speed);

        adLayout = findViewById(R.id.rl_ad_2);
        toolbar.setTitle("Wifi");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        // 读取wifi信息
        loadWifiInfo();
        AdManager.showNativeAd(this,adLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.refreshNativeAd(this,adLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // speedMonitor is created in initData during onCreate, so it is set by the time onDestroy
        // runs.
        speedMonitor.stop();
    }

    // 读取wifi信息
    private void loadWifiInfo() {
        // The handler field is already set here, because field initializers run before onCreate
        // calls initData.
        speedMonitor = new TrafficSpeedMonitor(this, handler);
        speedMonitor.start();
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // The SSID is shown as WifiManager reports it, which usually wraps the name in double
        // quotes.
        String name = wifiInfo.getSSID();
        nameText.setText(name);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message's obj is displayed through toString, so every message the monitor sends
            // must carry a non-null obj.
            speedText.setText(msg.obj.toString());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newwork_state;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }
}

/*
 * Summary screen opened by SplashActivity for returning users. It binds the app-message service,
 * and when the connection arrives it takes the ranked apps, sums their sort orders into
 * clickCount, and draws them as pie slices and a list. The pie, the list and the count all read
 * the shared appList, which the connection callback replaces. After ten seconds, or at once on
 * back or the home arrow, the screen finishes and opens MainActivity; onDestroy unbinds the
 * service.
 */
package com.draletro.color.message.messenger.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.important.moudles.taltetec.AdManager;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.grhty.ChatAppAdapter;
import com.draletro.color.message.messenger.base.BaseActivity;
import com.draletro.color.message.messenger.bean.ChatAppBean;
import com.draletro.color.message.messenger.service.AllAppMsgService;
import com.draletro.color.message.messenger.view.PieView;

import java.util.ArrayList;
import java.util.List;

public class PreShowActivity extends BaseActivity {

    @BindView(R.id.gc)
    Toolbar toolbar;
    @BindView(R.id.ds)
    PieView mQuickPieView;
    @BindView(R.id.gm)
    TextView mClickCountShow;
    @BindView(R.id.e9)
    RecyclerView mClickApps;
    @BindView(R.id.a0)
    RelativeLayout ad_container_1;

    /**
     * Starts empty so the getters work before the service connects; onServiceConnected replaces it
     * with the service's list.
     */
    private List<ChatAppBean> appList = new ArrayList<>();
    private ChatAppAdapter appAdapter;

    private AllAppMsgService appMsgService;
    private ServiceConnection serviceConnection;
    /**
     * Sum of getSortOrder over appList, recomputed from zero by sumClickCounts.
     */
    private long clickCount;

    @Override
    protected int getLayoutId() {
        return R.layout.a9;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        // The banner is placed once here and refreshed by loadAd on every onResume.
        AdManager.showBannerAd(this,ad_container_1);
        bindAppService();
        // Move on to the main screen automatically after a short delay
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing first keeps this screen off the back stack. Once back or up has
                // finished the screen and opened the main screen, this callback opens nothing.
                if (isFinishing()) return;
                finish();
                Intent intent = new Intent(PreShowActivity.this,MainActivity.class);
                startActivity(intent);
            }
        },10*1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(serviceConnection!=null){
            unbindService(serviceConnection);
        }
    }

    /**
     * The first call sets up the list with a vertical linear layout and creates the adapter over
     * appList; later calls reuse that adapter through refresh(). The pie is redrawn in both cases,
     * and sumClickCounts runs first so the text shows the new total.
     */
    private void updateClickCount() {
        sumClickCounts();
        if (appAdapter != null) {
            appAdapter.refresh();
            mQuickPieView.setParts(getClickCounts());
        } else {
            mQuickPieView.setParts(getClickCounts());
            mClickApps.setLayoutManager(new LinearLayoutManager(this));
            mClickApps.setItemAnimator(new DefaultItemAnimator());
            appAdapter = new ChatAppAdapter(this, appList);
            mClickApps.setAdapter(appAdapter);
        }
        mClickCountShow.setText(String.valueOf(clickCount));
    }

    /**
     * Gives one slice value per app in list order, so slice i matches row i. Example: sort orders
     * 4, 1 and 5 give {4, 1, 5}. A null list yields an empty array instead of failing.
     */
    private long[] getClickCounts() {
        if (appList != null) {
            long[] clickCounts = new long[appList.size()];
            for (int i = 0; i < clickCounts.length; i++) {
                clickCounts[i] = appList.get(i).getSortOrder();
            }
            return clickCounts;
        } else {
            return new long[0];
        }
    }

    /**
     * Resets to 0 before summing, so repeated connections do not accumulate. Example: 4 + 1 + 5 =
     * 10, which updateClickCount shows as "10".
     */
    private void sumClickCounts() {
        clickCount = 0L;
        if (appList != null) {
            for (ChatAppBean chatAppBean : appList) {
                clickCount += chatAppBean.getSortOrder();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and behaves like the home arrow below: this screen finishes and
        // MainActivity opens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            startActivity(new Intent(this,MainActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            startActivity(new Intent(this,MainActivity.class));
        }
        // true is returned for every item, so none reaches the superclass.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
    }

    private void loadAd() {
        AdManager.refreshBannerAd(this,ad_container_1);
      }

    private void bindAppService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                AllAppMsgService.LocalBinder binder = (AllAppMsgService.LocalBinder) service;
                appMsgService = binder.getService();
                appList = appMsgService.getRankedApps();
                // A null list from the service is replaced with an empty one, so the count becomes
                // 0 and the pie gets an empty array.
                if(appList==null){
                    appList = new ArrayList<>();
                }
                updateClickCount();
            }

            // A lost connection keeps the last list, pie and count on screen.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        Intent intent = new Intent(this, AllAppMsgService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

}

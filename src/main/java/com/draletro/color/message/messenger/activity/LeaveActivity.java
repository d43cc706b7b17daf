/*
 * Shows an exit screen, reached when back is pressed on MainActivity: a banner and a native ad
 * fill two containers, and once the app-message service connects, the sort orders of its ranked
 * apps are summed into a total shown on screen. initData binds the service and onDestroy unbinds
 * it through the same stored connection, so that field ties the two together. Back and the home
 * arrow both finish this screen and launch the home launcher instead of returning to MainActivity.
 * The toolbar item added in onCreateOptionsMenu only finishes.
 */
package com.draletro.color.message.messenger.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.important.moudles.taltetec.AdManager;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.base.BaseActivity;
import com.draletro.color.message.messenger.bean.ChatAppBean;
import com.draletro.color.message.messenger.service.AllAppMsgService;

import java.util.ArrayList;
import java.util.List;

public class LeaveActivity extends BaseActivity {

    @BindView(R.id.gc)
    Toolbar toolbar;
    @BindView(R.id.fz)
    TextView text_times;
    @BindView(R.id.fu)
    TextView text_msg;
    @BindView(R.id.a3)
    RelativeLayout ad_container_3;
    @BindView(R.id.a4)
    RelativeLayout ad_container_4;
    /**
     * Running sum of getSortOrder over the ranked apps. It is never reset, so if
     * onServiceConnected runs again after a reconnect, the new sums add to the old total.
     */
    private long totalTimes = 0L;
    private List<ChatAppBean> chatApps = new ArrayList<>();
    /**
     * Kept so that onDestroy unbinds the exact connection created in bindAppService. It stays null
     * if bindAppService never ran, which is why onDestroy checks it.
     */
    private ServiceConnection serviceConnection;
    private AllAppMsgService appMsgService;

    @Override
    protected int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.ac);
        }
    }

    @Override
    protected void initData() {
        // The ads are placed once here; onResume refreshes the same two containers each time the
        // screen comes back to the front.
        AdManager.showBannerAd(this,ad_container_3);
        AdManager.showNativeAd(this,ad_container_4);
        bindAppService();
        // The message is a fixed English prefix plus the same string resource used as the toolbar
        // title.
        text_msg.setText("You opened apps in "+getString(R.string.ac));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one toolbar action that only closes this screen, unlike back and up, which also
        // open the launcher.
        menu.add("cacel").setIcon(R.drawable.eh).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        finish();
                        return true;
                    }
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding only when a connection was created avoids unbinding a service that was never
        // bound.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: instead of the default finish, goHome sends the user to the launcher.
        // Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every item is reported as handled (true), including items other than the home arrow, so
        // none reaches the superclass handler.
        if (itemId == android.R.id.home) {
            goHome();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.refreshBannerAd(this,ad_container_3);
        AdManager.refreshNativeAd(this,ad_container_4);
    }

    // Closes this screen and returns to the launcher
    private void goHome() {
        finish();
        // An ACTION_MAIN intent with CATEGORY_HOME resolves to the launcher, and
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task rather than on this app's stack.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void bindAppService() {
        // Binding is asynchronous: bindService returns at once, and onServiceConnected runs later
        // on the main thread, which is why text_times is set inside the callback. Example: ranked
        // apps with sort orders 3, 5 and 2 give a totalTimes of 10 and the text "10".
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                AllAppMsgService.LocalBinder binder = (AllAppMsgService.LocalBinder) service;
                appMsgService = binder.getService();
                chatApps = appMsgService.getRankedApps();
                for (ChatAppBean chatApp : chatApps) {
                    totalTimes = totalTimes + chatApp.getSortOrder();
                }
                text_times.setText(""+totalTimes);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        Intent intent = new Intent(this, AllAppMsgService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

}

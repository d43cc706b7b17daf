/*
 * Main screen: a tab pager with up to five icon tabs, plus start-up work run from initData. It
 * first sets up the pager, then queries one year of daily app usage. An empty result is taken to
 * mean usage access is not granted, and a dialog offers to open the usage-access settings.
 * requestPermissions then shows an interstitial, registers a receiver through ReceiverManager
 * (unregistered in onDestroy), shows a notification, asks for location to update the weather city,
 * and schedules the weather screen for 20 seconds later. Back opens LeaveActivity instead of
 * closing this screen.
 */
package com.draletro.color.message.messenger.activity;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import adsdk.display.interstitial.InterstitialHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.taltetec.AdUnitIds;
import com.library.important.moudles.jweather.AShowWeatherMActivity;
import com.library.important.moudles.grhty.ReceiverManager;
import com.library.important.moudles.grhty.WeatherUpdater;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.grhty.MainPagerAdapter;
import com.draletro.color.message.messenger.base.BaseActivity;
import com.draletro.color.message.messenger.taltetec.NotificationHelper;
import com.runtime.permission.PermissionCallback;
import com.runtime.permission.PermissionHelper;
import com.runtime.permission.PermissionNames;

import java.util.Calendar;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.gc)
    Toolbar toolbar;
    @BindView(R.id.gw)
    ViewPager mViewPager;
    @BindView(R.id.ga)
    TabLayout mTabLayout;
    /**
     * Fetched from the system service on each loadUsageStats call and only used there.
     */
    private UsageStatsManager usageStatsManager;
    private MainPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.a6;
    }


    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.ac));
    }

    @Override
    protected void initData() {
        setupViewPager();
        List<UsageStats> usageStatsList = loadUsageStats();
        // No usage data means usage access has not been granted yet
        if (usageStatsList.isEmpty()) {
            // The dialog does not block: requestPermissions below runs at once, whether or not the
            // user answers.
            new MaterialDialog.Builder(this)
                    .title("Permission Needed")
                    .content("This function needs permission to help you to use it better")
                    .positiveText("Enable")
                    .negativeText("Disabe")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Opens the system usage-access screen. Access is not re-checked when
                            // the user returns; the usage query only runs in initData.
                            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }

        requestPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The gift item's listener returns true and does nothing else, so a tap is consumed with
        // no effect.
        menu.add("gift").setIcon(R.drawable.ed).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        return true;
                    }
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in requestPermissions; both go through the same
        // getInstance() accessor.
        ReceiverManager.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes this screen: it stacks LeaveActivity on top and consumes the key, so
        // MainActivity stays in the back stack underneath.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, LeaveActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Queries daily buckets from one year before now up to now, using Calendar.add to move the
     * year back. queryUsageStats returns an empty list when the app lacks usage access, and
     * initData relies on that.
     */
    private List<UsageStats> loadUsageStats() {
        usageStatsManager = getUsageStatsManager();
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();
        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                startTime, endTime);
    }

    private void requestPermissions() {
        // The interstitial is requested first, before the receiver, notification and permission
        // steps.
        InterstitialHelper.showInterstitial(this, AdUnitIds.numericAdSlotId);

        ReceiverManager.getInstance().register(this);
        NotificationHelper.show(this);
        // The permission request is asynchronous. onGranted updates the weather city, while
        // onDenied only shows a toast, so without location the city is not updated from here.
        PermissionHelper.with(this)
                .permissions(PermissionNames.Group.location)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted, boolean isAllGranted) {
                        WeatherUpdater.updateCity(MainActivity.this);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied, boolean neverAskAgain) {
                        Toast.makeText(MainActivity.this, "Please open permission to get location", Toast.LENGTH_SHORT).show();

                    }
                });

        // 20 * 1000 = 20,000 ms after start. A screen finished or destroyed by then opens nothing.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                Intent intent = new Intent(MainActivity.this, AShowWeatherMActivity.class);
                startActivity(intent);
            }
        }, 20 * 1000);
    }

    private UsageStatsManager getUsageStatsManager() {
        return (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
    }

    /**
     * setupWithViewPager creates the tabs from the adapter's pages, so icons can only be set after
     * that call. getTabAt returns null for an index past the tab count, which is why each icon is
     * guarded. Example: an adapter with three pages gets icons on tabs 0 to 2, and the last two
     * lookups do nothing.
     */
    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change asks AdManager to preload ads; scroll events are ignored.
                AdManager.preloadAds(MainActivity.this);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // Fixed mode lays out all tabs across the width with no scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
        if (tabAt != null) {
            tabAt.setIcon(R.drawable.ep);
        }
        tabAt = mTabLayout.getTabAt(1);
        if (tabAt != null) {
            tabAt.setIcon(R.drawable.eq);
        }
        tabAt = mTabLayout.getTabAt(2);
        if (tabAt != null) {
            tabAt.setIcon(R.drawable.er);
        }
        tabAt = mTabLayout.getTabAt(3);
        if (tabAt != null) {
            tabAt.setIcon(R.drawable.es);
        }
        tabAt = mTabLayout.getTabAt(4);
        if (tabAt != null) {
            tabAt.setIcon(R.drawable.et);
        }
    }
}

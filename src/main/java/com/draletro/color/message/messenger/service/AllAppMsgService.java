/*
 * Bound service that keeps the installed app list and returns it ranked by use. onCreate starts
 * the background scan, whose callback replaces installedApps on the main thread. getRankedApps
 * ranks by the system's daily usage buckets from the last year, merging buckets per package and
 * sorting by total launches. If no buckets come back, or none match an installed app with
 * launches, it falls back to the launch counts kept by UsageRanker.
 */
package com.draletro.color.message.messenger.service;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.draletro.color.message.messenger.bean.ChatAppBean;
import com.draletro.color.message.messenger.launch.AppListCallbacks;
import com.draletro.color.message.messenger.launch.InstalledChatAppLoader;
import com.draletro.color.message.messenger.launch.UsageRanker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AllAppMsgService extends Service {

    /**
     * Empty until the loader's callback arrives, so calls made before then rank nothing.
     */
    private List<ChatAppBean> installedApps = new LinkedList<>();
    /**
     * Either the list UsageRanker returned or an ArrayList built from usage buckets; it is
     * returned directly, so callers see later clears and refills.
     */
    private List<ChatAppBean> recentApps;
    private UsageStatsManager usageStatsManager;


    private UsageRanker usageRanker = new UsageRanker();


    /**
     * Daily buckets covering the span from exactly one year ago until the current Calendar time.
     */
    private List<UsageStats> queryRecentUsage() {
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis(); //Current time in milliseconds
        calendar.add(Calendar.YEAR, -1);
        long beginTime = calendar.getTimeInMillis();
        return usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
    }

    private UsageStatsManager getUsageStatsManager() {
        return (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        // Loading runs on a background thread, so installedApps stays empty until the callback
        // arrives on the main thread.
        new InstalledChatAppLoader().loadInstalledChatApps(AllAppMsgService.this, new AppListCallbacks.OnAppsLoadedListener() {
            @Override
            public void onAppsLoaded(LinkedList<ChatAppBean> installeds) {
                installedApps = installeds;
            }
        });
        usageStatsManager = getUsageStatsManager();
    }

    public class LocalBinder extends Binder {
        public AllAppMsgService getService() {
            return AllAppMsgService.this;
        }
    }

    public List<ChatAppBean> getInstalledApps() {
        return installedApps;
    }

    public List<ChatAppBean> getRankedApps() {
        List<UsageStats> r = queryRecentUsage();
        // Without usage stats, rank by the launch counts recorded by the app
        if (r.isEmpty()) {
            // If needed, refresh ranking with changed usage data
            if (recentApps == null || recentApps.isEmpty()) {
                // rankApps creates a new list shared with the ranker; refreshRanking below refills
                // that ranker list in place, which recentApps shows when it was last assigned
                // here.
                recentApps = usageRanker.rankApps(AllAppMsgService.this, installedApps);
            } else {
                usageRanker.refreshRanking(AllAppMsgService.this);
            }
        } else {
            if (recentApps != null) {
                recentApps.clear();
            } else {
                recentApps = new ArrayList<>();
            }

            // Every usage bucket is matched against every installed app. An app with several daily
            // buckets gets one entry, with the launches of its buckets whose count is above zero.
            for (int i = 0; i < r.size(); i++) {
                for (int k = 0; k < installedApps.size(); k++) {
                    if (r.get(i).getPackageName().equals(installedApps.get(k).getPackageName())) {

                        try {
                            // The launch count is read by reflection from the bucket's
                            // mLaunchCount field; any exception from the lookup or the read is
                            // caught below, skipping that bucket.
                            Field field = r.get(i).getClass().getDeclaredField("mLaunchCount");
                            if (field.getInt(r.get(i)) > 0) {
                                ChatAppBean bean = new ChatAppBean();
                                bean.setPackageName(installedApps.get(k).getPackageName());
                                bean.setAppName(installedApps.get(k).getAppName());
                                bean.setIcon(installedApps.get(k).getIcon());
                                // The bean takes its name and icon from the installed entry, and
                                // its time and count from this bucket.
                                bean.setLastUsedTime(r.get(i).getLastTimeUsed());
                                bean.setSortOrder(field.getInt(r.get(i)));
                                ChatAppBean seen = null;
                                for (ChatAppBean recent : recentApps) {
                                    if (recent.getPackageName().equals(bean.getPackageName())) seen = recent;
                                }
                                if (seen == null) {
                                    recentApps.add(bean);
                                } else {
                                    // A later bucket of the same app adds its launches to the entry.
                                    seen.setSortOrder(seen.getSortOrder() + bean.getSortOrder());
                                    // Example: buckets with 3 and 5 launches, last used at t1 and
                                    // t2 with t1 < t2, leave one entry with sort order 8 and last
                                    // used time t2.
                                    seen.setLastUsedTime(Math.max(seen.getLastUsedTime(), bean.getLastUsedTime()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Order comes from ChatAppBean's natural ordering, the same comparison UsageRanker
            // uses.
            Collections.sort(recentApps);
        }
        // Also covers usage stats that matched no installed app with launches above zero, and an
        // installed list that is still empty.
        if (recentApps == null || recentApps.isEmpty()) {
            recentApps = usageRanker.rankApps(AllAppMsgService.this, installedApps);
        }
        return recentApps;
    }


}

/*
 * Counts launches per package in SpHelper storage and orders ChatAppBeans by those counts.
 * recordLaunch increments the count. rankApps builds and sorts the list of apps with a non-zero
 * count and remembers its source, so refreshRanking can later rebuild that same list object in
 * place.
 */
package com.draletro.color.message.messenger.launch;

import android.content.Context;

import com.draletro.color.message.messenger.bean.ChatAppBean;
import com.draletro.color.message.messenger.taltetec.SpHelper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UsageRanker {

    private List<ChatAppBean> rankedApps;
    private List<ChatAppBean> sourceApps;

    /**
     * Read-then-write: stores the current count plus one, and saves the launch time under the
     * package name followed by "time".
     */
    public static void recordLaunch(Context c, String packageName) {
        long launchCount = getLaunchCount(c, packageName) + 1;
        SpHelper.getInstance(c).putLong(packageName, launchCount);
        SpHelper.getInstance(c).putLong(packageName + "time", System.currentTimeMillis());
    }

    private static long getLaunchCount(Context c, String packageName) {
        return SpHelper.getInstance(c).getLong(packageName);
    }

    public List<ChatAppBean> rankApps(Context c, List<ChatAppBean> src) {
        this.sourceApps = src;
        rankedApps = new LinkedList<ChatAppBean>();
        for (ChatAppBean app : sourceApps) {
            long count = getLaunchCount(c, app.getPackageName());
            if (count != 0) {
                app.setSortOrder(count);
                rankedApps.add(app);
            }
        }
        Collections.sort(rankedApps);
        return rankedApps;
    }

    /**
     * Does nothing until rankApps has set a source; after that it clears and refills the list
     * rankApps returned, so callers holding that list see the new order.
     */
    public void refreshRanking(Context c) {
        if (this.sourceApps != null) {
            rankedApps.clear();
            for (ChatAppBean app : sourceApps) {
                long count = getLaunchCount(c, app.getPackageName());
                if (count != 0) {
                    app.setSortOrder(count);
                    rankedApps.add(app);
                }
            }
            Collections.sort(rankedApps);
        }
    }
}

/*
 * Tests the service's two lists: the installed chat apps, and a ranked list ordered by launch
 * counts. Ranking uses the system UsageStatsManager counts when any daily stats exist, and
 * otherwise the per-package counts stored through SpHelper, which UsageRanker.recordLaunch also
 * writes. Both tests install four chat packages and one notes package, then bind the service
 * through Phone before asking for either list.
 */
package com.draletro.color.message.messenger.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.bean.ChatAppBean;
import com.draletro.color.message.messenger.launch.UsageRanker;
import com.draletro.color.message.messenger.taltetec.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AllAppMsgServiceTest {

    /**
     * Reduces beans to their package names so the assertions compare plain ordered lists.
     */
    private static List<String> packages(List<ChatAppBean> apps) {
        return apps.stream().map(ChatAppBean::getPackageName).collect(Collectors.toList());
    }

    /**
     * The notes package is not a chat app, and the test expects getInstalledApps to leave it out.
     * All installs happen before the service is bound.
     */
    private static AllAppMsgService serviceWithChatApps() throws Exception {
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        Phone.install("com.viber.voip", "Viber");
        Phone.install("com.facebook.orca", "Messenger");
        Phone.install("com.example.notes", "Notes");
        return Phone.bindAppService();
    }

    @Test
    public void givesInstalledChatAppsRankedByRecordedLaunches() throws Exception {
        Application app = Phone.app();
        AllAppMsgService service = serviceWithChatApps();
        // The expected order is not the install order, and the non-chat notes package is absent.
        assertEquals(Arrays.asList("com.facebook.orca", "com.whatsapp", "org.telegram.messenger", "com.viber.voip"),
                packages(service.getInstalledApps()));

        // One launch is recorded through UsageRanker, and a count of 3 is stored directly. The
        // test expects the package with 3 first, so the recorded launch counts for less. The two
        // packages with no count are left out of the ranking.
        UsageRanker.recordLaunch(app, "com.whatsapp");
        SpHelper.getInstance(app).putLong("org.telegram.messenger", 3);
        List<ChatAppBean> ranked = service.getRankedApps();
        assertEquals(Arrays.asList("org.telegram.messenger", "com.whatsapp"), packages(ranked));
        // getSortOrder carries the stored count, 3 here.
        assertEquals(3, ranked.get(0).getSortOrder());

        // A stored 5 puts this package ahead of the 3 and of the single recorded launch.
        SpHelper.getInstance(app).putLong("com.viber.voip", 5);
        assertEquals(Arrays.asList("com.viber.voip", "org.telegram.messenger", "com.whatsapp"),
                packages(service.getRankedApps()));

        // Asked before its scan of installed apps is back, a new service ranks none yet.
        AllAppMsgService early = Robolectric.buildService(AllAppMsgService.class).get();
        // Only created, never bound through Phone, so the ranking is read straight after onCreate.
        early.onCreate();
        assertEquals(0, early.getRankedApps().size());
    }

    @Test
    public void ranksByTheUsageStatsLaunchCountsWhenThereAreStats() throws Exception {
        Application app = Phone.app();
        AllAppMsgService service = serviceWithChatApps();
        // A stored count of 9 would top any ranking based on stored counts. Once usage stats exist
        // the test expects it to be ignored.
        SpHelper.getInstance(app).putLong("org.telegram.messenger", 9);
        long now = Calendar.getInstance().getTimeInMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        String[] pkgs = {"com.viber.voip", "com.whatsapp", "com.facebook.orca", "org.telegram.messenger"};
        // One daily bucket per package, in pkgs order, with launch counts 3, 2, 1, 0 and last-used
        // times now, now-1, now-2, now-3.
        for (int i = 0; i < 4; i++) {
            UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkgs[i])
                    .setFirstTimeStamp(now - 60000).setLastTimeStamp(now).setLastTimeUsed(now - i).build();
            // mLaunchCount is set on the field directly.
            stats.mLaunchCount = 3 - i;
            usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
        }
        List<ChatAppBean> ranked = service.getRankedApps();
        // The fourth package has 0 launches in its stats and is left out despite its stored 9. The
        // top entry carries 3 launches and last use at now.
        assertEquals(Arrays.asList("com.viber.voip", "com.whatsapp", "com.facebook.orca"), packages(ranked));
        assertEquals(3, ranked.get(0).getSortOrder());
        assertEquals(now, (long) ranked.get(0).getLastUsedTime());

        // An earlier daily bucket of WhatsApp adds its launches to WhatsApp's one entry.
        UsageStats earlier = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.whatsapp")
                .setFirstTimeStamp(now - 120000).setLastTimeStamp(now - 60000).setLastTimeUsed(now - 90000).build();
        // Two more launches for the package that already had 2.
        earlier.mLaunchCount = 2;
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, earlier);
        ranked = service.getRankedApps();
        // Merged, the package has 2 + 2 = 4 launches and passes the one with 3. Its last-used time
        // is now-1, the later of now-1 and now-90000, so the merge keeps the most recent use.
        assertEquals(Arrays.asList("com.whatsapp", "com.viber.voip", "com.facebook.orca"), packages(ranked));
        assertEquals(4, ranked.get(0).getSortOrder());
        assertEquals(now - 1, (long) ranked.get(0).getLastUsedTime());
    }
}

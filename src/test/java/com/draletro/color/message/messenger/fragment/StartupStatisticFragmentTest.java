/*
 * Robolectric tests for the launch-statistics tab, plus two helpers shared with the other fragment
 * tests. Counts come from usage stats when the system has them for an installed package. Otherwise
 * they come from launches the app recorded itself, stored under each package name, with the last
 * launch time under the name plus "time". Installed packages are ranked by count, fed to the pie
 * chart and the total, and listed with their time or "--". A tap opens the package's launcher
 * activity, increments its recorded count and stamps its time, whether or not an interstitial is
 * shown first.
 */
package com.draletro.color.message.messenger.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.taltetec.DateFormatter;
import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.draletro.color.message.messenger.view.PieView;
import com.library.important.moudles.grhty.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartupStatisticFragmentTest {

    /**
     * Hosts a fragment in a plain AppCompatActivity. commitNow attaches it synchronously and the
     * idle runs any work it posts, so its views are ready when this returns.
     */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * Reads the text of the view with the given id in the row at that position. It reads laid-out
     * children, so the row must currently be on screen.
     */
    public static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsRecordedLaunchesRankedAndATapOpensAndRecordsTheApp() throws Exception {
        Application app = Phone.app();
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        // Installed but given no recorded launches, so it is left out and the list has two rows.
        Phone.install("com.viber.voip", "Viber");
        SpHelper sp = SpHelper.getInstance(app);
        sp.putLong("com.whatsapp", 1);
        sp.putLong("org.telegram.messenger", 3);
        // Only the package with 3 launches gets a time, so the other row shows "--".
        sp.putLong("org.telegram.messenger" + "time", 1700000000000L);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.whatsapp";
        launcher.activityInfo.name = "com.whatsapp.Main";
        // Gives the package with one launch a launcher activity so that a tap on its row can open
        // it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), launcher);
        Phone.bindAppService();

        AppCompatActivity host = host(new StartupStatisticFragment());
        PieView pie = host.findViewById(R.id.ds);
        Field parts = PieView.class.getDeclaredField("parts");
        parts.setAccessible(true);
        // Ranked counts are 3 then 1, and the total of 4 asserted next is 3 + 1.
        assertArrayEquals(new long[]{3, 1}, (long[]) parts.get(pie));
        assertEquals("4", ((TextView) host.findViewById(R.id.gm)).getText().toString());
        RecyclerView list = host.findViewById(R.id.e9);
        assertEquals(2, list.getChildCount());
        assertEquals("Telegram", text(list, 0, R.id.go));
        assertEquals(" x3", text(list, 0, R.id.gn));
        assertEquals(DateFormatter.format(1700000000000L), text(list, 0, R.id.gp));
        assertEquals("WhatsApp", text(list, 1, R.id.go));
        assertEquals("--", text(list, 1, R.id.gp));
        // Telegram's row recycled for WhatsApp, which has no time, drops Telegram's time.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        assertEquals("--", text(list, 0, R.id.gp));

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.whatsapp", shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
        // The tap raised the count from 1 to 2 and stored a time, which the row now shows.
        assertEquals(2, sp.getLong("com.whatsapp"));
        assertEquals(DateFormatter.format(sp.getLong("com.whatsapp" + "time")), text(list, 1, R.id.gp));

        // Tapped within 5 s of an interstitial: no ad, but the app still opens.
        PreferenceStore.getInstance(app).putLong("inter_ad", System.currentTimeMillis());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.whatsapp", shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void usageStatsGiveCountAndTimeElseRecordedLaunchesShowWithoutTime() throws Exception {
        Application app = Phone.app();
        Phone.install("com.whatsapp", "WhatsApp");
        long now = System.currentTimeMillis();
        UsageStats stats = UsageStatsBuilder.newBuilder().setPackageName("com.whatsapp")
                .setFirstTimeStamp(now - 3600000).setLastTimeStamp(now).setLastTimeUsed(now - 60000).build();
        // The launch count is written directly into the public field by reflection.
        UsageStats.class.getField("mLaunchCount").setInt(stats, 5);
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService("usagestats");
        // The stats are registered under the daily interval.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
        Phone.bindAppService();
        AppCompatActivity host = host(new StartupStatisticFragment());
        RecyclerView list = host.findViewById(R.id.e9);
        assertEquals("5", ((TextView) host.findViewById(R.id.gm)).getText().toString());
        assertEquals(" x5", text(list, 0, R.id.gn));
        // The time shown is the last-used stamp, 60 s before now, not the end of the interval.
        assertEquals(DateFormatter.format(now - 60000), text(list, 0, R.id.gp));

        // Usage stats of other apps only: the recorded launches, which have no usage time.
        stats.getClass().getField("mPackageName").set(stats, "com.example.notes");
        SpHelper.getInstance(app).putLong("com.whatsapp", 2);
        Phone.bindAppService();
        list = host(new StartupStatisticFragment()).findViewById(R.id.e9);
        assertEquals(" x2", text(list, 0, R.id.gn));
        // Recorded launches carry no usage time, so the row shows "--".
        assertEquals("--", text(list, 0, R.id.gp));
    }
}

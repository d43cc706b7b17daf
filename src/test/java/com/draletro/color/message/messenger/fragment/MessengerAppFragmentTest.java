/*
 * Robolectric tests for the chat-apps tab of MainActivity and for the pager that holds it. The
 * first test installs two packages and gives only the second a launcher activity. A tap on it
 * consumes one cached interstitial, then, once the looper runs, starts that launcher and records
 * its launch count and time. A package without a launcher opens nothing, whether or not an ad is
 * due. The second test pages far enough to destroy and rebuild tab views, and checks that service
 * bindings return to their starting number.
 */
package com.draletro.color.message.messenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.activity.MainActivity;
import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.taltetec.InterstitialCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessengerAppFragmentTest {

    @Test
    public void chatAppsGridOpensTheTappedAppAfterTheInterstitialAndRecordsIt() throws Exception {
        Application app = Phone.app();
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        // Only this package gets a MAIN/LAUNCHER filter, so only a tap on its item can resolve to
        // an activity.
        ComponentName launcher = new ComponentName("org.telegram.messenger", "org.telegram.messenger.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        Phone.bindAppService();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.e8);
        // Grid items follow install order, not launch counts.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("WhatsApp", ((TextView) grid.getChildAt(0).findViewById(R.id.go)).getText().toString());
        assertEquals("Telegram", ((TextView) grid.getChildAt(1).findViewById(R.id.go)).getText().toString());

        List<?> cached = InterstitialCache.getInstance().ecpmAds;
        int ads = cached.size();
        assertTrue(ads > 0);
        // The user taps later than 5 s after the interstitial the screen showed on resume.
        PreferenceStore.getInstance(app).putLong("inter_ad", System.currentTimeMillis() - 6000);
        // Clears activities started during setup so the null check below reflects the tap alone.
        shadowOf(main).clearNextStartedActivities();
        grid.getChildAt(1).performClick();
        // The tap takes exactly one ad out of the shared cache list.
        assertEquals(ads - 1, cached.size());
        // The launch waits on the looper, so nothing has started before the idle.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
        // The launch count is stored under the package name, and the launch time under the package
        // name plus "time".
        assertEquals(1, SpHelper.getInstance(app).getLong("org.telegram.messenger"));
        assertTrue(SpHelper.getInstance(app).getLong("org.telegram.messengertime") > 0);

        // WhatsApp has no launcher screen here: a tap opens nothing, with or without an ad.
        for (long shown : new long[]{6000, 0}) {
            // A value of 6000 makes an interstitial due and 0 does not, so both click paths are
            // covered.
            PreferenceStore.getInstance(app).putLong("inter_ad", System.currentTimeMillis() - shown);
            grid.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void tabsWhoseViewsThePagerDestroysReleaseTheirBindings() throws Exception {
        Application app = Phone.app();
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.bindAppService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.gw);
        // Baseline count of bound connections, taken after the first tab's views are bound.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // Tab 3 destroys the views of tabs 0 and 1, and tab 0 destroys those of tabs 2 to 4.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // An equal count means each destroyed tab released its binding and the recreated tab bound
        // again, with no extra bindings.
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
        // The rebuilt grid still lists the single installed package.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.e8)).getAdapter().getItemCount());
    }
}

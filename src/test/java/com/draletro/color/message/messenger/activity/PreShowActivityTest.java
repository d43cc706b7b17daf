/*
 * Robolectric tests for the summary screen shown before the main screen. Each test seeds two
 * installed packages with recorded launch counts, builds the activity, and checks that it ranks
 * them and then hands over to MainActivity. The screen can leave in three ways: a timer that fires
 * between 9 and 10 seconds, the back key, or the up button. Each must finish the activity and
 * start MainActivity exactly once.
 */
package com.draletro.color.message.messenger.activity;

import static com.draletro.color.message.messenger.fragment.StartupStatisticFragmentTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.draletro.color.message.messenger.view.PieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreShowActivityTest {

    /**
     * Stores counts 2 and 5 under the package names as keys, so the ranked order is the reverse of
     * install order. The looper is idled after setup so that posted work finishes before any
     * assertion runs.
     */
    private static PreShowActivity summary() throws Exception {
        Application app = Phone.app();
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        SpHelper.getInstance(app).putLong("com.whatsapp", 2);
        SpHelper.getInstance(app).putLong("org.telegram.messenger", 5);
        Phone.bindAppService();
        PreShowActivity summary = Robolectric.buildActivity(PreShowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return summary;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later null check proves that no
     * second start happened.
     */
    private static void opensMain(PreShowActivity summary) {
        assertTrue(summary.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsRankedLaunchesThenMainScreenAfterTenSeconds() throws Exception {
        PreShowActivity summary = summary();
        Field parts = PieView.class.getDeclaredField("parts");
        parts.setAccessible(true);
        // Reads the pie's private parts array by reflection. The counts come out descending, 5
        // then 2, and the 7 checked next is their sum.
        assertArrayEquals(new long[]{5, 2}, (long[]) parts.get(summary.findViewById(R.id.ds)));
        assertEquals("7", ((TextView) summary.findViewById(R.id.gm)).getText().toString());
        RecyclerView list = summary.findViewById(R.id.e9);
        assertEquals("Telegram", text(list, 0, R.id.go));
        assertEquals("5 x", text(list, 0, R.id.gn));
        assertEquals("2 x", text(list, 1, R.id.gn));

        // Nine seconds of simulated time must start nothing, and one more second must start
        // MainActivity. This pins the timer delay to more than 9 and at most 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
        assertNull(shadowOf(summary).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        opensMain(summary);
    }

    @Test
    public void backOrUpOpensMainScreen() throws Exception {
        PreShowActivity summary = summary();
        summary.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        opensMain(summary);
        // Back has already opened MainActivity, so running past the timer delay must not start it
        // a second time.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertNull(shadowOf(summary).getNextStartedActivity());

        // A fresh activity is built because the first one is already finishing.
        summary = summary();
        shadowOf(summary).clickMenuItem(android.R.id.home);
        opensMain(summary);
    }
}

/*
 * Robolectric tests of LeaveActivity. It shows the sum of the open counts stored per installed
 * app, and its first toolbar menu item finishes it. Back or up finishes it and starts the home
 * screen in a new task.
 */
package com.draletro.color.message.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.taltetec.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest {

    /**
     * Idles the main looper after setup, so work posted during creation has run before any
     * assertion.
     */
    private static LeaveActivity leave() {
        LeaveActivity leave = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return leave;
    }

    private static void goesHome(LeaveActivity leave) {
        assertTrue(leave.isFinishing());
        Intent home = shadowOf(leave).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Comparing the whole flag value means FLAG_ACTIVITY_NEW_TASK is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void showsTotalOfRecordedOpensAndCancelCloses() throws Exception {
        Application app = Phone.app();
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        // Open counts are stored per package name before the service binds, so 2 + 5 gives the 7
        // shown.
        SpHelper.getInstance(app).putLong("com.whatsapp", 2);
        SpHelper.getInstance(app).putLong("org.telegram.messenger", 5);
        Phone.bindAppService();
        LeaveActivity leave = leave();
        assertEquals("7", ((TextView) leave.findViewById(R.id.fz)).getText().toString());

        Toolbar toolbar = leave.findViewById(R.id.gc);
        // Runs the first toolbar menu item; the test only requires that this finishes the
        // activity.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertTrue(leave.isFinishing());
    }

    @Test
    public void backOrUpGoesToTheHomeScreen() throws Exception {
        Phone.app();
        Phone.bindAppService();
        LeaveActivity leave = leave();
        // The back key goes through dispatchKeyEvent, the path a real key press takes.
        leave.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        goesHome(leave);

        // A fresh activity is needed because the first one is already finishing.
        leave = leave();
        shadowOf(leave).clickMenuItem(android.R.id.home);
        goesHome(leave);
    }
}

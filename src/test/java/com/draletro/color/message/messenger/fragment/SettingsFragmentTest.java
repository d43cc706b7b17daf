/*
 * Robolectric test for the settings tab. It shows the version, and its two switches store the
 * opposite of their checked state, so a stored true means the feature is off. While both are off,
 * posting the notification does nothing and the screen-on and package-added receivers start no
 * activity. After switching back on, one notification is posted and screen-on starts
 * PAccelerateVActivity.
 */
package com.draletro.color.message.messenger.fragment;

import static com.draletro.color.message.messenger.fragment.StartupStatisticFragmentTest.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.taltetec.NotificationHelper;
import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.library.important.moudles.broadcastreceiver.PackageAddOrRemoveReceiver;
import com.library.important.moudles.broadcastreceiver.ScreenOnAccelerateReceiver;
import com.library.important.moudles.doubleactivity.PAccelerateVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void showsVersionAndSwitchesPersistInvertedAndTakeEffect() throws Exception {
        Application app = Phone.app();
        AppCompatActivity host = host(new SettingsFragment());
        assertEquals("v1.0", ((TextView) host.findViewById(R.id.g0)).getText().toString());
        SwitchCompat notification = host.findViewById(R.id.ff);
        SwitchCompat screen = host.findViewById(R.id.fg);
        // With nothing stored yet, both switches start checked.
        assertTrue(notification.isChecked());
        assertTrue(screen.isChecked());

        notification.performClick();
        screen.performClick();
        // Unchecking a switch stores true under its key.
        assertTrue(SpHelper.getInstance(app).getBoolean("switch_notification"));
        assertTrue(SpHelper.getInstance(app).getBoolean("switch_screen"));
        NotificationHelper.show(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is posted while the notification switch is off.
        assertEquals(0, shadowOf(notifications).size());
        new ScreenOnAccelerateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        new PackageAddOrRemoveReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
        // Neither receiver started an activity while the screen switch was off.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A new fragment reads the stored values back, so both switches now show unchecked.
        host = host(new SettingsFragment());
        notification = host.findViewById(R.id.ff);
        screen = host.findViewById(R.id.fg);
        assertFalse(notification.isChecked());
        assertFalse(screen.isChecked());
        notification.performClick();
        screen.performClick();
        NotificationHelper.show(app);
        // The count is 1 because nothing was posted while the switch was off.
        assertEquals(1, shadowOf(notifications).size());
        new ScreenOnAccelerateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(PAccelerateVActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

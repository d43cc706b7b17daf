/*
 * Robolectric tests of MainActivity, with Phone's geocoder shadow in place. The first test runs a
 * full start with the local weather server as HTTP proxy. It covers the usage-access dialog, the
 * location grant and weather fetch, one notification, and five library receivers that are
 * registered and later released. It also covers the timed weather screen and back leading to
 * LeaveActivity. The second test declines the dialog and denies location. It then checks that a
 * second start after usage stats exist shows no new dialog.
 */
package com.draletro.color.message.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.R;
import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.jweather.AShowWeatherMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.CityGeocoder.class)
public class MainActivityTest {

    /**
     * Counts registered receivers whose class lies in the library's broadcastreceiver package.
     */
    private static long libraryReceivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver.getClass()
                .getName().startsWith("com.library.important.moudles.broadcastreceiver")).count();
    }

    @Test
    public void mainScreenAsksAccessLocatesNotifiesOpensWeatherAndExit() throws Exception {
        Application app = Phone.app();
        Phone.bindAppService();
        // Sets a GPS last known location with accuracy 0 before the activity is created.
        Phone.locate(LocationManager.GPS_PROVIDER, 0);
        WeatherServer weather = new WeatherServer(new File("stubs/weatherstub/cities.properties"));
        // useAsProxy routes this JVM's HTTP requests to the local server, and the finally block
        // stops it even when an assertion fails.
        weather.useAsProxy();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            assertEquals(app.getString(R.string.ac), main.toolbar.getTitle().toString());
            assertEquals(5, main.mTabLayout.getTabCount());
            for (int i = 0; i < 5; i++) {
                assertNotNull(main.mTabLayout.getTabAt(i).getIcon());
            }

            // Clears the activities started during setup, so the next read returns the one the
            // dialog button starts.
            shadowOf(main).clearNextStartedActivities();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            // The positive button closes the dialog and opens the usage access settings screen.
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

            Phone.answerPermissions(main, true);
            PreferenceStore store = PreferenceStore.getInstance(app);
            // Waits until weather JSON is stored, then checks that the stored city is the one the
            // geocoder shadow returns.
            Phone.waitFor(() -> !store.getString("weather_json").isEmpty());
            assertEquals(Phone.CityGeocoder.city, store.getString("city"));

            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(1, shadowOf(notifications).getAllNotifications().size());
            // By this point the activity has posted exactly one notification and registered five
            // library receivers.
            assertEquals(5, libraryReceivers(app));

            // Twenty seconds of main-loop time let MainActivity start the weather screen on its
            // own.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
            assertEquals(AShowWeatherMActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Not dispatched through the window: there the focused tab (no touch mode) takes the key.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(LeaveActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            controller.destroy();
            // Destroying the activity must unregister all five library receivers.
            assertEquals(0, libraryReceivers(app));
        } finally {
            weather.stop();
        }
    }

    @Test
    public void disableClosesTheDialogWhichUsageStatsKeepAwayAndDeniedLocationToasts() throws Exception {
        Application app = Phone.app();
        Phone.bindAppService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without starting any activity.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        Phone.answerPermissions(main, false);
        // Denying location shows a toast with exactly this text.
        assertEquals("Please open permission to get location", ShadowToast.getTextOfLatestToast());

        long now = Calendar.getInstance().getTimeInMillis();
        // Adds a daily usage record for one package over the last minute.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.whatsapp").setFirstTimeStamp(now - 60000).setLastTimeStamp(now).build());
        Robolectric.buildActivity(MainActivity.class).setup();
        // After a second start, the latest dialog is still the first one, so no new dialog was
        // shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}

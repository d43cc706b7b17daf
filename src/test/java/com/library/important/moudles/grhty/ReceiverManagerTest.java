/*
 * Registers ReceiverManager's receivers on the application, sends broadcasts and checks which
 * activity, if any, each one opens. Power connected, screen on and package added or removed open
 * the charge, acceleration and cleaning screens. The "switch_screen" flag in SpHelper turns off
 * the screen-on and package ones, and unregister stops all of them. Connectivity changes open the
 * network screen only on Wi-Fi and at most once in 12 s, timed through "start_wifi" in
 * PreferenceStore.
 */
package com.library.important.moudles.grhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.library.important.moudles.doubleactivity.NCleanBActivity;
import com.library.important.moudles.doubleactivity.PAccelerateVActivity;
import com.library.important.moudles.mcharge.XChargeActivity;
import com.library.important.moudles.nwifi.ENetworkStateSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ReceiverManagerTest {

    /**
     * Set at the start of each test, before opens or network use it.
     */
    private Application app;

    private String opens(String action) {
        return opens(new Intent(action));
    }

    /**
     * Idling delivers the broadcast on the main looper. A second pending start must be absent, so
     * each broadcast opens at most one activity. Returns null when nothing started.
     */
    private String opens(Intent broadcast) {
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).getNextStartedActivity());
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Makes a connected network of the given type the active one.
     */
    private void network(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void powerScreenOnAndAppChangesOpenTheirScreensWhileSwitchedOnAndRegistered() throws Exception {
        app = Phone.app();
        ReceiverManager.getInstance().register(app);
        assertEquals(XChargeActivity.class.getName(), opens(Intent.ACTION_POWER_CONNECTED));
        // Power disconnected and user present open nothing.
        assertNull(opens(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(PAccelerateVActivity.class.getName(), opens(Intent.ACTION_SCREEN_ON));
        assertNull(opens(Intent.ACTION_USER_PRESENT));
        Uri notes = Uri.parse("package:com.example.notes");
        assertEquals(NCleanBActivity.class.getName(), opens(new Intent(Intent.ACTION_PACKAGE_ADDED, notes)));
        assertEquals(NCleanBActivity.class.getName(), opens(new Intent(Intent.ACTION_PACKAGE_REMOVED, notes)));

        // Only screen-on and a package change are checked with the flag set. Power connected is
        // checked again only after unregister.
        SpHelper.getInstance(app).putBoolean("switch_screen", true);
        assertNull(opens(Intent.ACTION_SCREEN_ON));
        assertNull(opens(new Intent(Intent.ACTION_PACKAGE_REMOVED, notes)));
        ReceiverManager.getInstance().unregister(app);
        // After unregister, even power connected opens nothing.
        assertNull(opens(Intent.ACTION_POWER_CONNECTED));
    }

    @Test
    public void wifiOpensTheWifiScreenAtMostOnceIn12Seconds() throws Exception {
        app = Phone.app();
        PreferenceStore store = PreferenceStore.getInstance(app);
        network(ConnectivityManager.TYPE_WIFI);
        // The last Wi-Fi opening is set 13 s back, just outside the 12 s window.
        store.putLong("start_wifi", System.currentTimeMillis() - 13000);
        // Sticky, so registering delivers it at once. The test expects that first delivery to open
        // nothing.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ReceiverManager.getInstance().register(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A live broadcast opens the Wi-Fi screen; a second one right after falls inside the
        // window and opens nothing.
        assertEquals(ENetworkStateSActivity.class.getName(), opens(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(opens(ConnectivityManager.CONNECTIVITY_ACTION));

        // Clearing the time removes the window, so only the mobile network type keeps the screen
        // closed.
        store.putLong("start_wifi", 0L);
        network(ConnectivityManager.TYPE_MOBILE);
        assertNull(opens(ConnectivityManager.CONNECTIVITY_ACTION));
        ReceiverManager.getInstance().unregister(app);
    }
}

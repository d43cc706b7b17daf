/*
 * Shadows TrafficStats with a per-app counter stuck at 0 and a device counter the test can raise.
 * The tests check that the network screen shows the Wi-Fi SSID and replaces "--" with a kb/s
 * speed, then shows 0.0 kb/s once the counter stops moving. They also check that destroying the
 * screen stops its updates.
 */
package com.library.important.moudles.nwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.library.important.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ENetworkStateSActivityTest.Received.class)
public class ENetworkStateSActivityTest {

    /** Per-app stats supported; the device has received this many bytes. */
    @Implements(TrafficStats.class)
    public static class Received {
        /**
         * Starts at 50000 KB, so the screen's first reading is not zero.
         */
        static volatile long bytes = 50000 * 1024L;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            // Returns 0, not TrafficStats.UNSUPPORTED (-1), so per-app stats look supported.
            return 0;
        }

        @Implementation
        protected static long getTotalRxBytes() {
            return bytes;
        }
    }

    @Test
    public void showsNetworkNameAndTheSpeedOfEachSecond() throws Exception {
        Application app = Phone.app();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ENetworkStateSActivity screen = Robolectric.buildActivity(ENetworkStateSActivity.class).setup().get();
        // 1000 KB arrive after the screen has taken its first reading.
        Received.bytes += 1000 * 1024;
        TextView speed = screen.findViewById(R.id.text_wifi_speed);
        Phone.waitFor(() -> !"--".contentEquals(speed.getText()));

        // The SSID is shown with the quotes it was set with.
        assertEquals("\"HomeNet\"", ((TextView) screen.findViewById(R.id.text_wifi_name)).getText().toString());
        Matcher kbs = Pattern.compile("(\\d+)\\.\\d+ kb/s").matcher(speed.getText());
        assertTrue(speed.getText().toString(), kbs.matches());
        int whole = Integer.parseInt(kbs.group(1));
        // 1000 KB over at least one second gives a whole part between 1 and 1000.
        assertTrue(kbs.group(), whole > 0 && whole <= 1000);
        // A following second with no new bytes reports 0.0 kb/s.
        Phone.waitFor(() -> "0.0 kb/s".contentEquals(speed.getText()));
        assertEquals("0.0 kb/s", speed.getText().toString());
    }

    @Test
    public void leavingTheScreenStopsItsSpeedReports() throws Exception {
        ActivityController<ENetworkStateSActivity> controller = Robolectric.buildActivity(ENetworkStateSActivity.class).setup();
        TextView speed = controller.get().findViewById(R.id.text_wifi_speed);
        // Full teardown, then idling drains anything already posted.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = speed.getText().toString();
        // Bytes arrive after destroy; after 1.5 s the shown text must not change.
        Received.bytes += 1000 * 1024;
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, speed.getText().toString());
    }
}

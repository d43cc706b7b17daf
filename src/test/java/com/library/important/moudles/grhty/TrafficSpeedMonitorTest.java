/*
 * Runs TrafficSpeedMonitor against a TrafficStats shadow whose received-bytes counters return one
 * settable number, and collects the objects it posts to a main-looper handler. The test checks the
 * first report's "N.N kb/s" format and range, then that stop ends reports.
 */
package com.library.important.moudles.grhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.draletro.color.message.messenger.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficSpeedMonitorTest.Received.class)
public class TrafficSpeedMonitorTest {

    /**
     * The phone's received-bytes counters, for this app and for the whole device.
     */
    @Implements(TrafficStats.class)
    public static class Received {
        /**
         * Volatile so the test thread's writes are seen by whichever thread reads the counters.
         */
        static volatile long bytes;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            // Returns the same value as the device counter, so both counters move together.
            return bytes;
        }

        /**
         * Reading the device's counter takes 50 ms, so a report covers a little over a second.
         */
        @Implementation
        protected static long getTotalRxBytes() {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return bytes;
        }
    }

    @Test
    public void reportsKilobytesPerSecondWithTenthsUntilStopped() throws Exception {
        List<Object> reports = new CopyOnWriteArrayList<>();
        // Stores each message's obj; the list is read while reports may still arrive.
        Handler handler = new Handler(Looper.getMainLooper(), message -> reports.add(message.obj));
        TrafficSpeedMonitor monitor = new TrafficSpeedMonitor(RuntimeEnvironment.getApplication(), handler);
        // Zero before start, so the monitor's starting reading is 0.
        Received.bytes = 0;
        monitor.start();
        // 5099 KB in 1050 to 5000 ms, and each such time leaves a remainder of 10 or more.
        Received.bytes = 5099 * 1024;
        Phone.waitFor(() -> !reports.isEmpty());
        monitor.stop();
        String report = (String) reports.get(0);
        assertTrue(report, report.matches("\\d+\\.\\d kb/s"));
        double speed = Double.parseDouble(report.split(" ")[0]);
        // The bounds come from the comment above: 5099000 / 5000 = 1019.8 and 5099000 / 1050 ≈
        // 4856.2 kb/s.
        assertTrue(report, speed > 5099000 / 5000.0 && speed < 5099000 / 1050.0);

        // After stop, 1.5 s of waiting and draining the looper add no second report.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports.size());
    }
}

/*
 * Checks SendPolicy's policy classes. ClampedIntervalPolicy keeps an interval from 90000 to
 * 86400000 ms and otherwise uses 90000. Each policy's check(false) answers true only once its
 * interval has passed since the "last_send" time kept in AppPreferences. CombinedPolicy's isValid
 * follows the "defcon" preference.
 */
package com.milevio.analytics.internal.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.draletro.color.message.messenger.Phone;
import com.jalsano.qwdeqw.xcvcx.refresh.DefconLevel;
import com.sdk.common.AnalyticsTest;
import com.sdk.core.service.client.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendPolicyTest {

    @Test
    public void clampedIntervalOutsideItsRangeFallsBackToTheMinimum() {
        // Pairs of requested and expected interval: both ends of the range are kept, while 0,
        // 89999 and 86400001 all fall back to 90000.
        long[][] intervals = {{0, 90000}, {89999, 90000}, {90000, 90000}, {86400000, 86400000},
                {86400001, 90000}};
        for (long[] interval : intervals) {
            assertEquals(interval[1], new SendPolicy.ClampedIntervalPolicy(null, interval[0]).getInterval());
        }
    }

    @Test
    public void policiesSendOnceTheirIntervalHasPassedSinceTheLastSend() throws Exception {
        // Clears preferences and cached files so the "last_send" values written below are the only
        // ones read.
        AnalyticsTest.freshAnalytics(Phone.app());
        SharedPreferences prefs = AppPreferences.getInstance(Phone.app());
        // Level "2" is stored before CombinedPolicy is built; its expected interval below is twice
        // 28800000 ms.
        prefs.edit().putString("defcon", "2").commit();
        SendPolicy.Policy[] policies = {new SendPolicy.ShortIntervalPolicy(null),
                new SendPolicy.LongIntervalPolicy(null), new SendPolicy.DailyPolicy(null),
                new SendPolicy.ClampedIntervalPolicy(null, 600000),
                new SendPolicy.CombinedPolicy(null, new DefconLevel())};
        // Expected interval in ms for each policy, in the same order; for example 15000 for
        // ShortIntervalPolicy.
        long[] intervals = {15000, 10800000, 86400000, 600000, 2 * 28800000};
        long now = System.currentTimeMillis();
        for (int i = 0; i < policies.length; i++) {
            // A send time 5000 ms short of the interval must not allow a send; exactly the
            // interval must.
            prefs.edit().putLong("last_send", now - intervals[i] + 5000).commit();
            assertFalse(policies[i].getClass().getSimpleName(), policies[i].check(false));
            prefs.edit().putLong("last_send", now - intervals[i]).commit();
            assertTrue(policies[i].getClass().getSimpleName(), policies[i].check(false));
        }

        for (String level : new String[]{"0", "1", "3", "4"}) {
            prefs.edit().putString("defcon", level).commit();
            // Only levels "1" and "3" make CombinedPolicy valid; "0" and "4" do not.
            assertEquals(level, level.equals("1") || level.equals("3"), policies[4].isValid());
        }
    }
}

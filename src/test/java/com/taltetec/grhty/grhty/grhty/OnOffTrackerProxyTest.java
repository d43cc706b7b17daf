/*
 * Checks OnOffTrackerProxy.createProxy, which puts an interface behind a proxy whose behaviour
 * follows EventDispatcher's phase. While the phase is PENDING, calls return true and are held.
 * When AnalyticsProvider.init runs, the held calls are replayed on the created instance, and later
 * calls reach it directly. If creating the instance fails, track answers true, name answers null,
 * and creation is tried only once.
 */
package com.taltetec.grhty.grhty.grhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draletro.color.message.messenger.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnOffTrackerProxyTest {

    /**
     * Test interface for the proxy: one boolean method taking an argument and one String method.
     */
    interface Tracker {
        boolean track(Integer event);

        String name();
    }

    @Test
    public void callsWhilePendingAreReplayedOnTheInstanceOnceActive() throws Exception {
        Application app = Phone.app();
        EventDispatcher.getInstance().phase = EventDispatcher.Phase.PENDING;
        List<Integer> tracked = new ArrayList<>();
        Tracker instance = new Tracker() {
            public boolean track(Integer event) {
                tracked.add(event);
                return false;
            }

            public String name() {
                return "instance";
            }
        };
        // The supplier returns a factory that ignores its argument and returns instance.
        Tracker proxy = OnOffTrackerProxy.createProxy(() -> arg -> instance, Tracker.class);
        for (int i = 0; i < 20; i++) {
            assertTrue(proxy.track(i));
        }
        assertTrue(tracked.isEmpty());

        AnalyticsProvider provider = AnalyticsProvider.getInstance();
        assertSame(provider, AnalyticsProvider.getInstance());
        provider.init(app);
        // Of the 20 held calls, 5 to 9 are not replayed: only 0 to 4 and 10 to 19 reach the
        // instance.
        assertEquals(List.of(0, 1, 2, 3, 4, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19), tracked);
        // Once active, the instance's own false comes back through the proxy.
        assertFalse(proxy.track(20));
        assertEquals("instance", proxy.name());
    }

    @Test
    public void aFailedCreationGivesTheDefaults() {
        EventDispatcher.getInstance().phase = EventDispatcher.Phase.ACTIVE;
        int[] asked = {0};
        // Counts how often the supplier is asked, to show that a failed creation is not retried.
        Tracker proxy = OnOffTrackerProxy.createProxy(() -> {
            asked[0]++;
            return arg -> {
                throw new IllegalStateException("no tracker");
            };
        }, Tracker.class);
        assertTrue(proxy.track(1));
        assertNull(proxy.name());
        // Two calls were made, but only one creation attempt.
        assertEquals(1, asked[0]);
    }
}

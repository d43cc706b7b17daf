/*
 * Checks AnalyticsConfig's cached values and SessionTracker's session timeout. The version code
 * reads 0 until the "vt" preference holds a value. It then stays fixed despite later preference
 * changes and is replaced only by setVersionCode, which also reaches PreferenceStore. The user
 * token is created on the first getUserToken, then stored and returned unchanged. A resume within
 * sessionTimeout of the last pause keeps the session id, and a later one gets a new id.
 */
package com.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;

import com.draletro.color.message.messenger.Phone;
import com.sdk.common.AnalyticsTest;
import com.sdk.core.service.client.AppPreferences;
import com.talmetec.core.internal.PreferenceStore;
import com.talmetec.core.internal.SessionIdProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConfigTest {

    @Test
    public void versionCodeAndTokenAreKeptOnceKnown() throws Exception {
        Application app = Phone.app();
        AnalyticsTest.freshAnalytics(app);
        // Static caches are cleared so values from earlier tests in the same JVM do not leak in.
        ReflectionHelpers.setStaticField(PreferenceStore.class, "appContext", null);
        ReflectionHelpers.setStaticField(AnalyticsConfig.class, "cachedVersion", 0);
        ReflectionHelpers.setStaticField(AnalyticsConfig.class, "cachedToken", null);
        SharedPreferences prefs = AppPreferences.getInstance(app);

        // Nothing stored yet, so the version code is 0.
        assertEquals(0, AnalyticsConfig.getVersionCode(app));
        prefs.edit().putInt("vt", 7).commit();
        assertEquals(7, AnalyticsConfig.getVersionCode(app));
        // 8 is ignored because 7 is already cached.
        prefs.edit().putInt("vt", 8).commit();
        assertEquals(7, AnalyticsConfig.getVersionCode(app));
        AnalyticsConfig.setVersionCode(app, 9);
        assertEquals(9, AnalyticsConfig.getVersionCode(app));
        assertEquals(9, PreferenceStore.getInstance(app).getVersionCode());

        // No token is stored before the first getUserToken call.
        assertNull(AnalyticsConfig.loadUserToken(app));
        String token = AnalyticsConfig.getUserToken(app);
        // The test expects a 36-character token that is then stable across calls and readable from
        // storage.
        assertEquals(36, token.length());
        assertEquals(token, AnalyticsConfig.getUserToken(app));
        assertEquals(token, AnalyticsConfig.loadUserToken(app));
    }

    @Test
    public void aNewSessionStartsOnlyAfterTheSessionTimeout() throws Exception {
        Application app = Phone.app();
        SessionIdProvider sessions = SessionIdProvider.getInstance();
        SessionTracker.onPause(app);
        String session = sessions.getSessionId();
        SessionTracker.onResume(app);
        assertEquals(session, sessions.getSessionId());

        // Places the last pause 1000 ms beyond the timeout, so the next resume starts a new
        // session.
        ReflectionHelpers.setStaticField(SessionTracker.class, "lastPause",
                System.currentTimeMillis() - AnalyticsConfig.sessionTimeout - 1000);
        SessionTracker.onResume(app);
        assertNotEquals(session, sessions.getSessionId());
    }
}

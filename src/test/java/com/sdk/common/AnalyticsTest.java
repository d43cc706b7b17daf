/*
 * Tests analytics startup. Analytics.init must fill AnalyticsConfig and leave one JSON payload in
 * the ".um" folder under the files dir. StartupHelper.start2 must write a payload only in the main
 * process and only once a day has passed since "last_send". freshAnalytics, also used by other
 * tests, waits for any startup thread still running, then wipes preferences, cached files and
 * StoreManager's instance. cachedAfterAStart resets the started flag, calls start2 twice as a
 * process start does, joins the threads that appeared and counts the cached files.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.app.session.SessionManager;
import com.draletro.color.message.messenger.Phone;
import com.jalsano.qwdeqw.taltetec.StoreManager;
import com.milevio.analytics.internal.support.LocalCacheManager;
import com.sdk.core.service.client.AppPreferences;
import com.sdk.storage.AnalyticsConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** Waits for and wipes LightApplication's own startup send (made in a JVM's first test). */
    public static void freshAnalytics(Context context) throws Exception {
        // A startup send runs on a thread whose stack holds a StartupHelper inner class (its name
        // contains "$"); joining it keeps it from writing after the wipe below.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.toString(e.getValue()).contains(StartupHelper.class.getName() + "$")) {
                e.getKey().join();
            }
        }
        AppPreferences.getInstance(context).edit().clear().commit();
        File[] cached = new File(context.getFilesDir(), ".um").listFiles();
        for (int i = 0; cached != null && i < cached.length; i++) {
            cached[i].delete();
        }
        // Nulls the cached instance so it is not carried over from an earlier test.
        ReflectionHelpers.setStaticField(StoreManager.class, "instance", null);
    }

    /** A process start: LightApplication's two init calls. */
    private static int cachedAfterAStart(Context context) throws Exception {
        // Threads alive before the start, so that afterwards only the threads the start spawned
        // are joined.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        ReflectionHelpers.setStaticField(StartupHelper.class, "started", false);
        StartupHelper.start2(context);
        // The second call must add nothing: one start writes at most one payload, as the count
        // rising only from 2 to 3 below shows.
        StartupHelper.start2(context);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(t)) {
                // Waits at most 5 seconds for each new thread.
                t.join(5000);
            }
        }
        String[] names = new File(context.getFilesDir(), ".um").list();
        // A missing folder counts as zero files.
        return names == null ? 0 : names.length;
    }

    @Test
    public void initFillsTheConfigAndKeepsTheStartupPayload() throws Exception {
        final Application app = Phone.app();
        freshAnalytics(app);
        // Reset so init's startup work runs again in this test.
        ReflectionHelpers.setStaticField(StartupHelper.class, "started", false);
        Analytics.init(app, "key1", "Google Play", 1, "");
        assertEquals("key1", AnalyticsConfig.appKey);
        assertEquals("Google Play", AnalyticsConfig.channelId);

        // Polls until a send time is recorded, which this test takes as the sign that the startup
        // payload is written.
        Phone.waitFor(() -> SessionManager.getLastSendTime(app) > 0);
        assertTrue(LocalCacheManager.getInstance(app).hasCachedData());
        File[] cached = new File(app.getFilesDir(), ".um").listFiles();
        assertEquals(1, cached.length);
        JSONObject sent = new JSONObject(new String(Files.readAllBytes(cached[0].toPath()), "UTF-8"));
        // The payload must carry type 32777, the app's package name, and the same token that
        // getUserToken returns.
        assertEquals(32777, sent.getInt("type"));
        assertEquals(app.getPackageName(), sent.getJSONObject("data").getString("package"));
        assertEquals(AnalyticsConfig.getUserToken(app), sent.getJSONObject("data").getString("token"));
    }

    @Test
    public void onlyTheMainProcessSendsOncePerStartAndDay() throws Exception {
        Application app = Phone.app();
        freshAnalytics(app);
        LocalCacheManager cache = LocalCacheManager.getInstance(app);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The real process list is copied so it can be restored after pretending to run in a
        // ":remote" process with this pid.
        List<ActivityManager.RunningAppProcessInfo> mainProcess = List.copyOf(manager.getRunningAppProcesses());
        shadowOf(manager).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null)));
        // From a non-main process no payload is written and nothing counts as cached.
        assertEquals(0, cachedAfterAStart(app));
        assertFalse(cache.hasCachedData());

        new File(app.getFilesDir(), ".um").mkdir();
        // An "um_empty" file and a one-byte "other" file do not count for hasCachedData, but they
        // make the file count start at 2.
        new File(app.getFilesDir(), ".um/um_empty").createNewFile();
        Files.write(new File(app.getFilesDir(), ".um/other").toPath(), new byte[]{1});
        assertFalse(cache.hasCachedData());

        shadowOf(manager).setProcesses(mainProcess);
        SharedPreferences prefs = AppPreferences.getInstance(app);
        long now = System.currentTimeMillis();
        // One minute short of a day (86400000 ms) since the last send: no payload is written and
        // the count stays 2.
        prefs.edit().putLong("last_send", now - 86400000L + 60000).commit();
        assertEquals(2, cachedAfterAStart(app));
        // Exactly a day: one payload is added, the count becomes 3, and hasCachedData turns true.
        prefs.edit().putLong("last_send", now - 86400000L).commit();
        assertEquals(3, cachedAfterAStart(app));
        assertTrue(cache.hasCachedData());
    }
}

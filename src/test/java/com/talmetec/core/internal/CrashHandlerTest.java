/*
 * Checks that creating a CrashHandler makes it the default uncaught exception handler. It passes a
 * thread's crash to its listener and then to the handler that was default before it. With
 * crashReportEnabled false, the listener gets null but the previous handler still gets the
 * exception. The original default handler and the flag are restored in finally.
 */
package com.talmetec.core.internal;

import static org.junit.Assert.assertEquals;

import com.sdk.storage.AnalyticsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionReachesTheListenerAndTheReplacedHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> replaced = new ArrayList<>();
        List<Throwable> heard = new ArrayList<>();
        RuntimeException crash = new RuntimeException("crash");
        try {
            // Installed before the CrashHandler is built, so this is the handler it passes crashes
            // on to.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> replaced.add(e));
            CrashHandler handler = new CrashHandler();
            handler.setListener(heard::add);
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // join returns only after the uncaught handler has run, so the lists can be checked at
            // once.
            thread.join();
            assertEquals(Arrays.asList(crash), heard);
            assertEquals(Arrays.asList(crash), replaced);

            AnalyticsConfig.crashReportEnabled = false;
            // Called directly here rather than through a crashing thread.
            handler.uncaughtException(thread, crash);
            assertEquals(Arrays.asList(crash, null), heard);
            assertEquals(Arrays.asList(crash, crash), replaced);
        } finally {
            AnalyticsConfig.crashReportEnabled = true;
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}

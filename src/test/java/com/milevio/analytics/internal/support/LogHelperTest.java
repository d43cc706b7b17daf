/*
 * Checks that LogHelper writes nothing while its static enabled flag is false. Once the flag is
 * true, it must log at debug, info, warn and error levels, format a message with arguments under
 * the "MobclickAgent" tag, and split long messages into pieces. Robolectric's ShadowLog captures
 * every call, so the test reads back the level and text per tag. The flag is reset in finally so
 * later tests start with logging off.
 */
package com.milevio.analytics.internal.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    /**
     * Turns the captured entries for a tag into "level:text" strings, putting the length in place
     * of any message over 40 characters, so chunk sizes such as 2000 can be compared directly.
     */
    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.type + ":" + (item.msg.length() > 40 ? item.msg.length() : item.msg));
        }
        return lines;
    }

    @Test
    public void levelsFormatsAndChunksWhileEnabled() {
        // Logged before enabled is set, so an empty result shows that logging is off by default.
        LogHelper.debug("T", "off", null);
        assertTrue(logged("T").isEmpty());
        try {
            LogHelper.enabled = true;
            LogHelper.debug("T", "d", null);
            LogHelper.info("T", "i", null);
            LogHelper.warn("T", "w", null);
            LogHelper.error("T", "e", null);
            // The two-argument form with an Object: the test expects "T" to become the tag and the
            // Object the message.
            LogHelper.info("T", (Object) "as tag and message");
            // A format string with arguments goes out under the "MobclickAgent" tag: "n=%d" with 5
            // gives "n=5" at warn level.
            LogHelper.warn("n=%d", 5);
            assertEquals(List.of(Log.DEBUG + ":d", Log.INFO + ":i", Log.WARN + ":w", Log.ERROR + ":e",
                    Log.INFO + ":as tag and message"), logged("T"));
            assertEquals(List.of(Log.WARN + ":n=5"), logged("MobclickAgent"));

            // With an empty argument array the helper's own failure is caught and logged at error
            // level as the second "MobclickAgent" entry, its text starting with the exception's
            // class name.
            LogHelper.warn("no message", new Object[0]);
            assertEquals(Log.ERROR, ShadowLog.getLogsForTag("MobclickAgent").get(1).type);
            assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(1).msg
                    .startsWith(ArrayIndexOutOfBoundsException.class.getName()));

            // 4500 characters come out as debug pieces of 2000, 2000 and 500, and the throwable is
            // logged as a fourth entry that starts with its toString.
            LogHelper.debug("L", "x".repeat(4500), new Exception("trace"));
            List<ShadowLog.LogItem> chunks = ShadowLog.getLogsForTag("L");
            assertEquals(List.of(Log.DEBUG + ":2000", Log.DEBUG + ":2000", Log.DEBUG + ":500"),
                    logged("L").subList(0, 3));
            assertTrue(chunks.get(3).msg.startsWith("java.lang.Exception: trace"));
            assertEquals(4, chunks.size());
        } finally {
            LogHelper.enabled = false;
        }
    }
}

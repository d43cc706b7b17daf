/*
 * Checks that BaseVideoTracker sends player metadata to its WebView as a JavaScript reportMetadata
 * call with a JSON argument, and refuses later reports after stop with BridgeException. Half a
 * second after stop it must run the bridge callback, destroy the WebView and clear the view
 * reference. The main looper is advanced by hand so the 500 ms delay can be tested to the
 * millisecond.
 */
package com.taltetec.grhty.grhty.grhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.draletro.color.message.messenger.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoTrackerTest {

    @Test
    public void reportsPlayerMetadataAndShutsDownHalfASecondAfterStop() throws Exception {
        Application app = Phone.app();
        boolean[] closed = {false};
        // The subclass supplies fixed metadata in place of a real player.
        BaseVideoTracker tracker = new BaseVideoTracker() {
            @Override
            Map<String, Object> getPlayerMetadata() {
                return Map.of("width", 640, "height", 360, "duration", 30);
            }
        };
        // A handler on the main looper, so delayed work runs only when the test idles that looper.
        tracker.handler = new Handler(Looper.getMainLooper());
        tracker.webView = new GlobalWebView();
        // Records when the bridge's callback runs.
        tracker.webView.bridge = () -> closed[0] = true;
        WebView view = new WebView(app);
        tracker.webView.view = view;
        tracker.attachView(new View(app));
        tracker.reportPlayerMetadata();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // Strips "reportMetadata(" and the closing parenthesis to parse the JSON argument.
        JSONObject metadata = new JSONObject(js.substring("reportMetadata(".length(), js.length() - 1));
        assertEquals("640 360 30", metadata.get("width") + " " + metadata.get("height") + " "
                + metadata.get("duration"));

        tracker.stop();
        try {
            tracker.reportPlayerMetadata();
            fail();
        } catch (BridgeException expected) {
            assertEquals("Tracker already stopped", expected.getMessage());
        }
        // At 499 ms the shutdown has not run; one more millisecond triggers it.
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS);
        assertFalse(closed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertTrue(closed[0]);
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertNull(tracker.webView.view);
    }
}

/*
 * Drives the cleaning and acceleration screens frame by frame and follows the intents each one
 * starts. Each ends in JResultCActivity with its own message. The result's row opens the other
 * task, and back opens APhoneStateOActivity with "clean" matching the task just done. The
 * choreographer is paused before each test, so animations advance only through play, which moves
 * the main looper in 50 ms steps.
 */
package com.library.important.moudles.doubleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.library.important.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.TimeUnit;

/** The cleaning and acceleration screens and the result screen both end in. */
@RunWith(RobolectricTestRunner.class)
public class JResultCActivityTest {

    /** A paused choreographer runs animation frames only while the clock moves: move it in frames. */
    private static void play(long ms) {
        // Steps are whole 50 ms frames, so a length that is not a multiple of 50 rounds up: 75
        // gives two steps, 100 ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Checks that the intent targets the result screen, builds the screen from it and checks the
     * message prefix. The same intent can be passed again to get a fresh screen.
     */
    private static JResultCActivity result(Intent intent, String message) {
        assertEquals(JResultCActivity.class.getName(), intent.getComponent().getClassName());
        JResultCActivity screen = Robolectric.buildActivity(JResultCActivity.class, intent).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.text_msg)).getText().toString().startsWith(message));
        return screen;
    }

    /**
     * Each call consumes the next started intent, so a second call returns the following one or
     * null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void frameByFrame() throws Exception {
        Phone.app();
        // Pausing keeps animations from running on their own, so only play advances them.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void spinEndsInCleanResultWhoseRowAcceleratesAndBackShowsStatus() {
        NCleanBActivity clean = Robolectric.buildActivity(NCleanBActivity.class).setup().get();
        // Five seconds is enough for the spin to finish, close the screen and start the result.
        play(5000);
        assertTrue(clean.isFinishing());
        Intent intent = next(clean);
        JResultCActivity screen = result(intent, "Cleaning rubbish");
        // Clicking the row closes the result screen and starts the acceleration screen.
        screen.findViewById(R.id.rl_click).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(PAccelerateVActivity.class.getName(), next(screen).getComponent().getClassName());

        // A second screen from the same intent tests back on its own.
        screen = result(intent, "Cleaning rubbish");
        screen.onBackPressed();
        Intent status = next(screen);
        assertEquals(APhoneStateOActivity.class.getName(), status.getComponent().getClassName());
        assertTrue(status.getBooleanExtra("clean", false));
    }

    @Test
    public void ringThenRocketEndInAccelerationResultWhoseRowCleans() {
        PAccelerateVActivity accelerate = Robolectric.buildActivity(PAccelerateVActivity.class).setup().get();
        View ring = accelerate.findViewById(R.id.img_ring);
        // Steps until the ring has turned 1440 degrees, four full turns, with a cap of 200 steps
        // (10 s). No result has started by then, so the ring alone does not end the screen.
        for (int frames = 0; frames < 200 && ring.getRotation() < 1440; frames++) {
            play(50);
        }
        assertNull(next(accelerate));
        // The rocket then rises to -800 and only after that is the result started.
        play(2000);
        assertEquals(-800f, accelerate.findViewById(R.id.img_acc_rocket).getTranslationY(), 0f);
        Intent intent = next(accelerate);
        JResultCActivity screen = result(intent, "Memory Released");
        screen.findViewById(R.id.rl_click).performClick();
        assertEquals(NCleanBActivity.class.getName(), next(screen).getComponent().getClassName());

        screen = result(intent, "Memory Released");
        screen.onBackPressed();
        // The default is true, so this shows the extra is set to false explicitly.
        assertFalse(next(screen).getBooleanExtra("clean", true));
    }

    @Test
    public void backDuringEitherAnimationOpensItsResultOnce() {
        // Both animated screens go through the same checks.
        for (Class<? extends Activity> type : new Class[]{PAccelerateVActivity.class, NCleanBActivity.class}) {
            Activity spinning = Robolectric.buildActivity(type).setup().get();
            // Back is pressed one second in, while the animation is still running.
            play(1000);
            spinning.onBackPressed();
            // "clean" is true only for the cleaning screen's result.
            assertEquals(type == NCleanBActivity.class, next(spinning).getBooleanExtra("clean", false));
            // Seven more seconds lets the animation run out; no second result may start.
            play(7000);
            assertNull(next(spinning));
        }
    }
}

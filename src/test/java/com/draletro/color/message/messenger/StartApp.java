/*
 * Drives the app end to end under Robolectric. The test first prepares a phone, then builds each
 * activity that the previous one started and shows it, which prints its texts and writes a
 * screenshot. The main looper is paused, so the test advances time by hand. idleFor lets timed
 * work post the next activity, and waitFor loops the looper until background results arrive.
 */
package com.draletro.color.message.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletro.color.message.messenger.activity.SplashActivity;
import com.library.important.moudles.grhty.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The app as a phone starts it: LightApplication, then SplashActivity, followed screen by screen.
 * The phone has two chat apps and a location fix in London, and its user grants location. Each
 * screen's texts are printed and a screenshot is written to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.CityGeocoder.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Phone.app clears the PreferenceStore singleton before anything reads preferences.
        final Context app = Phone.app();
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        // The installs come first, so the app list the service builds while binding can see both
        // packages.
        Phone.bindAppService();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is simulated on an enabled GPS provider, so it becomes the last known location;
        // the geocoder shadow returns its own city for these coordinates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        shadowOf(locations).simulateLocation(fix);

        Activity splash = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Two seconds of main-loop time let the splash screen's timed work run, after which it has
        // started the activity that open reads.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Activity main = show(open(splash));

        // Granting location lets the main screen locate and fetch weather; waitFor then idles the
        // main looper until the weather JSON is stored, or for at most 30 s.
        Phone.answerPermissions(main, true);
        Phone.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PreferenceStore.getInstance(app).getString("weather_json").isEmpty();
            }
        });
        // Twenty more seconds of main-loop time let the main screen start its next activity, which
        // open then picks up.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        show(open(main));
    }

    /**
     * Builds whatever activity the given one last started, passing the same Intent so its extras
     * reach onCreate; if none was started, the Intent is null and classOf throws
     * NullPointerException.
     */
    private static Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        // Only explicit intents carry a component, and the class is loaded by that name and cast
        // unchecked.
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Idles the main looper first, so layout and posted work settle before the window is read and
     * drawn.
     */
    private static Activity show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + activity.getTitle());
        print(decor);
        // A decor view that has not been laid out would have zero size, and createBitmap throws
        // for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    /**
     * Walks the view tree depth-first, skips any view that is not VISIBLE together with its
     * children, and prints each non-empty text indented.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

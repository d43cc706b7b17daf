/*
 * Robolectric tests for the splash screen's routing and for the location-to-weather lookup at
 * application start. The splash waits two seconds, then opens MainActivity when the stored start
 * count is 1 and the summary screen when it is 2. Back within that wait cancels the hand-over. The
 * second test grants location, fixes a position and routes weather requests through a local stub
 * server. It then reruns the application start and waits for the weather result to be stored.
 */
package com.draletro.color.message.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.service.AllAppMsgService;
import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.library.important.moudles.grhty.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.TimeUnit;

import weatherstub.WeatherServer;

/**
 * Phone.CityGeocoder is registered as a shadow, so the city name asserted later is the one that
 * shadow holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.CityGeocoder.class)
public class SplashActivityTest {

    /**
     * Idles exactly the two-second splash delay, then returns the activity the splash started, or
     * null if it started none.
     */
    private Intent nextAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensMainScreenAndLaterStartsTheSummary() throws Exception {
        Application app = Phone.app();
        // LightApplication has counted this process start and started the chat-app service.
        assertEquals(1, SpHelper.getInstance(app).getLong("start_up_times"));
        assertEquals(AllAppMsgService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());

        // Raising the stored count to 2 switches the target from the main screen to the summary
        // screen.
        SpHelper.getInstance(app).putLong("start_up_times", 2);
        assertEquals(PreShowActivity.class.getName(), nextAfterSplash().getComponent().getClassName());

        // Back within the two seconds leaves the app: nothing opens after it.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void aStartWithLocationAlreadyGrantedLooksUpTheCityAndItsWeather() throws Exception {
        Application app = Phone.app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Phone.locate(LocationManager.GPS_PROVIDER, 0);
        WeatherServer weather = new WeatherServer(new File("stubs/weatherstub/cities.properties"));
        weather.useAsProxy();
        try {
            // onCreate is run again because the permissions were granted after the application had
            // already started.
            app.onCreate();
            PreferenceStore store = PreferenceStore.getInstance(app);
            // The store fills asynchronously, so the test polls until the weather JSON is
            // non-empty before checking the city.
            Phone.waitFor(() -> !store.getString("weather_json").isEmpty());
            assertEquals(Phone.CityGeocoder.city, store.getString("city"));
        } finally {
            // Stops the stub server even when an assertion above fails.
            weather.stop();
        }
    }
}

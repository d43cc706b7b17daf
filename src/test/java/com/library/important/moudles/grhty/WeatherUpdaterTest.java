/*
 * Runs WeatherUpdater and LocationFinder against a local WeatherServer loaded from a cities file
 * and used as the HTTP proxy, with Phone.CityGeocoder answering geocoder lookups. The tests cover
 * four cases: the city of the last location stored and its weather shown on AShowWeatherMActivity;
 * a time tick refetching the stored city; an unknown city, an error page or broken JSON leaving
 * "--"; and the best location needing permission and being the most accurate.
 */
package com.library.important.moudles.grhty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.library.important.R;
import com.library.important.moudles.jweather.AShowWeatherMActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.CityGeocoder.class)
public class WeatherUpdaterTest {

    /**
     * Created fresh for each test and stopped after it.
     */
    private WeatherServer server;

    @Before
    public void startWeatherService() throws Exception {
        server = new WeatherServer(new File("stubs/weatherstub/cities.properties"));
        server.useAsProxy();
    }

    @After
    public void stopWeatherService() {
        server.stop();
    }

    /**
     * Builds a new weather screen on every call, so it shows whatever is stored at that moment.
     */
    private static String shown(int id) {
        return ((TextView) Robolectric.buildActivity(AShowWeatherMActivity.class).setup().get().findViewById(id))
                .getText().toString();
    }

    @Test
    public void cityOfLastLocationGetsWeatherShownOnWeatherScreen() throws Exception {
        Application app = Phone.app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A GPS fix with accuracy 10, which the geocoder shadow turns into London.
        Phone.locate(LocationManager.GPS_PROVIDER, 10);
        Phone.CityGeocoder.city = "London";
        PreferenceStore store = PreferenceStore.getInstance(app);
        WeatherUpdater.updateCity(app);
        // The update finishes later, so wait until weather JSON is stored.
        Phone.waitFor(() -> !store.getString("weather_json").isEmpty());

        assertEquals("London", store.getString("city"));
        // 12 and Cloudy are the stub's London values.
        assertEquals("12", shown(R.id.text_temperature));
        assertEquals("Cloudy", shown(R.id.text_weather));
    }

    @Test
    public void timeTickRefetchesTheStoredCitysWeather() throws Exception {
        Application app = Phone.app();
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.putString("city", "Paris");
        ReceiverManager.getInstance().register(app);
        // The tick makes the registered receivers refetch the stored city, Paris, whose stub
        // weather contains "Sunny".
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Phone.waitFor(() -> store.getString("weather_json").contains("Sunny"));
        assertTrue(store.getString("weather_json").contains("Sunny"));
        ReceiverManager.getInstance().unregister(app);
    }

    @Test
    public void unknownCityErrorPageOrBadDataLeavesTheWeatherScreenBlank() throws Exception {
        Application app = Phone.app();
        PreferenceStore store = PreferenceStore.getInstance(app);
        // The stub does not know this city, so nothing is stored.
        WeatherUpdater.fetchWeather(app, "Atlantis");
        assertEquals("", store.getString("weather_json"));

        // The service down, with an error page in place of JSON.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> {
            byte[] page = "<html><body>Service Unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
            // Status 200, so only the HTML body marks the reply as bad.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        down.start();
        // Sends the next request through this server by switching the standard http.proxyPort
        // property.
        System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
        try {
            WeatherUpdater.fetchWeather(app, "London");
        } finally {
            down.stop(0);
        }
        assertEquals("", store.getString("weather_json"));
        // With nothing stored, the screen shows "--".
        assertEquals("--", shown(R.id.text_temperature));

        // Truncated JSON stored directly also leaves the screen at "--".
        store.putString("weather_json", "{\"query\":");
        assertEquals("--", shown(R.id.text_weather));
    }

    @Test
    public void bestLocationNeedsPermissionAndIsTheMostAccurate() throws Exception {
        Application app = Phone.app();
        Phone.locate(LocationManager.GPS_PROVIDER, 10);
        Phone.locate(LocationManager.NETWORK_PROVIDER, 50);
        // Two fixes exist, but without location permission the result is null.
        assertNull(LocationFinder.getBestLocation(app));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coarse permission is enough. The GPS fix at accuracy 10 wins over the network fix at 50,
        // since a smaller accuracy value is more precise.
        assertEquals(10f, LocationFinder.getBestLocation(app).getAccuracy(), 0f);
    }
}

/*
 * Finds the device's city and fetches its current weather. updateCity, on a new thread, takes the
 * best last known location, turns it into an address with Geocoder, saves the locality under city
 * and calls fetchWeather. fetchWeather sends a YQL query for that city and, when the reply parses
 * into a WeatherResponse with results, saves the raw JSON under weather_json in PreferenceStore.
 * Network, geocoding and parse errors are printed and otherwise ignored, so the stored values stay
 * as they were.
 */
package com.library.important.moudles.grhty;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class WeatherUpdater {


    public static void updateCity(final Context context) {
        // Geocoding and the request both block on network I/O, so they run on this thread rather
        // than the caller's; Android rejects network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Location bestLocation = LocationFinder.getBestLocation(context);
                if (bestLocation != null) {
                    double latitude = bestLocation.getLatitude();
                    double longitude = bestLocation.getLongitude();
                    Geocoder geocoder = new Geocoder(context);
                    List<Address> addresses = null;
                    try {
                        // With a maximum of one result the loop below handles at most one address;
                        // an I/O error leaves addresses null and nothing is stored.
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (addresses != null && addresses.size() > 0)
                        for (int i = 0; i < addresses.size(); i++) {
                            Address address = addresses.get(i);
                            String city = address.getLocality();
                            // An address without a locality names no city to look up.
                            if (city == null) continue;
                            PreferenceStore.getInstance(context).putString("city", city);
                            fetchWeather(context, city);
                        }
                }
            }
        }).start();
    }

    public static void fetchWeather(final Context context, String city) {

        // Uri.encode keeps spaces and other characters in the city name from breaking the query
        // string.
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20item%20from%20weather.forecast%20where%20woeid%20in%20" +
                "(select%20woeid%20from%20geo.places(1)%20where%20text%20=%27%22+%20" + Uri.encode(city) + "%20+%20%22%27)&format=json";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each give up after 5 seconds with an IOException, caught
            // below.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Charset", "utf-8");

            InputStream inputStream = connection.getInputStream();   //获取输入流,并不用写post请求参数
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            StringBuilder sb = new StringBuilder();
            while (null != (line = br.readLine())) {
                sb.append(line);
            }

            Gson gson = new Gson();
            WeatherResponse response = gson.fromJson(sb.toString(), WeatherResponse.class);

            // Parsing only checks that the reply reaches results; the unparsed text is what gets
            // stored. An empty body makes Gson return null, so nothing is stored.
            if (response != null && response.getQuery() != null && response.getQuery().getResults() != null) {
                PreferenceStore.getInstance(context).putString("weather_json", sb.toString());
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            // A body that is not JSON, such as an error page, stores nothing.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}

package com.draletro.color.message.messenger;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;

import weatherstub.WeatherServer;

/**
 * Starts the app under Robolectric (StartApp), with the weather stand-in as this JVM's HTTP proxy.
 */
public class RunApp {

    public static void main(String[] args) throws Exception {
        WeatherServer weather = new WeatherServer(new File("stubs/weatherstub/cities.properties"));
        weather.useAsProxy();
        Result result = new JUnitCore().run(StartApp.class);
        weather.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

package com.library.important.moudles.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.grhty.WeatherUpdater;

/**
 * On each time tick, fetches the weather of the stored "city" off the main thread. Nothing is
 * fetched before a city is known.
 */
public class WeatherAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String city = PreferenceStore.getInstance(context).getString("city");
        if (TextUtils.isEmpty(city)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherUpdater.fetchWeather(context, city);
            }
        }).start();
    }
}

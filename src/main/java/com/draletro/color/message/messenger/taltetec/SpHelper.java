package com.draletro.color.message.messenger.taltetec;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: launch counts and times, the start-up count and the two Settings
 * switches. An absent key reads 0 or false.
 */
public class SpHelper {

    private SharedPreferences preferences;

    private SpHelper(Context context) {
        preferences = context.getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    /**
     * The platform caches the preference file, so a light wrapper per call always reads the
     * current values.
     */
    public static SpHelper getInstance(Context context) {
        return new SpHelper(context);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

/*
 * Wraps one private SharedPreferences file, sp_name, behind a lazily built process-wide instance,
 * so all callers read and write the same keys through one shared editor.
 */
package com.library.important.moudles.grhty;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static volatile PreferenceStore instance;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("sp_name", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; only the context of
     * the first call is used.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null)
            synchronized (PreferenceStore.class) {
                if (instance == null)
                    instance = new PreferenceStore(context);
            }
        return instance;
    }

    public Long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}

package com.app.sdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.core.service.client.AppPreferences;

/**
 * Where the id sources find stored ids: the analytics code's shared preference file.
 */
public class PreferencesProvider {

    public static SharedPreferences getPreferences(Context context) {
        return AppPreferences.getInstance(context);
    }
}

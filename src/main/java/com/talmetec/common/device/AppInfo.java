package com.talmetec.common.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.core.service.client.AppPreferences;

import java.util.UUID;

public class AppInfo {

    /**
     * The token that marks this install, made on first use and kept under "st", where
     * PreferenceStore.getStoredToken reads it.
     */
    public static String getUserToken(Context context) {
        SharedPreferences preferences = AppPreferences.getInstance(context);
        String token = preferences.getString("st", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("st", token).commit();
        }
        return token;
    }
}

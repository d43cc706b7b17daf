package com.app.sdk.common.ids;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.sdk.common.storage.PreferencesProvider;

public class UopKeySource extends DeviceIdProvider {

    private Context context;

    public UopKeySource(Context context) {
        super("uop");
        this.context = context;
    }

    @Override
    public String fetchId() {
        SharedPreferences sharedPreferences = PreferencesProvider.getPreferences(context);
        if (sharedPreferences != null) {
            return sharedPreferences.getString("uopdta", "");
        }
        return "";
    }
}

package com.app.sdk.common.ids;

import android.content.Context;

import com.app.sdk.common.storage.PreferencesProvider;

public class UmidProvider extends DeviceIdProvider {

    private Context context;

    public UmidProvider(Context context) {
        super("umid");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // The analytics' own device id, stored like the uop one.
        return PreferencesProvider.getPreferences(context).getString("umid", null);
    }
}

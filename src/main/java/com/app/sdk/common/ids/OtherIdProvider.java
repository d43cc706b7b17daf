package com.app.sdk.common.ids;

import android.content.Context;

import com.app.sdk.common.storage.PreferencesProvider;

public class OtherIdProvider extends DeviceIdProvider {

    private Context context;

    public OtherIdProvider(Context context) {
        super("other");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // An id of the app's own choosing, stored like the uop one.
        return PreferencesProvider.getPreferences(context).getString("other_id", null);
    }
}

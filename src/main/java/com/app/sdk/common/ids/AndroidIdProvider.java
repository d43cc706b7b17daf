package com.app.sdk.common.ids;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdProvider extends DeviceIdProvider {

    private Context context;

    public AndroidIdProvider(Context context) {
        super("android_id");
        this.context = context;
    }

    @Override
    public String fetchId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

package com.app.sdk.common.ids;

import android.content.Context;

public class IdfaProvider extends DeviceIdProvider {

    private Context context;

    public IdfaProvider(Context context) {
        super("idfa");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // The advertising id, looked up by reflection; null when its client library is absent
        // or refuses (as it does on the main thread).
        try {
            Class<?> c = Class.forName(
                    "com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = c.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            return (String) info.getClass().getMethod("getId").invoke(info);
        } catch (Throwable throwable) {
        }
        return null;
    }
}

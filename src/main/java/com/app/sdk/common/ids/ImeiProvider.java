package com.app.sdk.common.ids;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ImeiProvider extends DeviceIdProvider {

    private Context context;

    public ImeiProvider(Context context) {
        super("imei");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // The IMEI or MEID; null without telephony or the permission, or where the platform hides it.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Throwable throwable) {
        }
        return null;
    }
}

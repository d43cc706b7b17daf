package com.app.sdk.common.ids;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DomainStrategyEight extends DeviceIdProvider {

    private Context context;

    public DomainStrategyEight(Context context) {
        super("iccid");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // The SIM's serial number (ICCID); null without telephony or the permission, or where hidden.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimSerialNumber();
        } catch (Throwable throwable) {
        }
        return null;
    }
}

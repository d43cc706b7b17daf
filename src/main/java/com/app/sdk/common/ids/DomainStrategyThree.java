package com.app.sdk.common.ids;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DomainStrategyThree extends DeviceIdProvider {

    private Context context;

    public DomainStrategyThree(Context context) {
        super("imsi");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // The SIM's subscriber id (IMSI); null without telephony or the permission, or where hidden.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Throwable throwable) {
        }
        return null;
    }
}

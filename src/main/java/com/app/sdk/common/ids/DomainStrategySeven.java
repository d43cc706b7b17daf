package com.app.sdk.common.ids;

import android.os.Build;

public class DomainStrategySeven extends DeviceIdProvider {

    public DomainStrategySeven() {
        super("serial");
    }

    @Override
    public String fetchId() {
        // The hardware serial number, the one id that needs no context; null where the platform
        // hides it.
        return Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;
    }
}

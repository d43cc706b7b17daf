package com.app.sdk.common.ids;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MacProvider extends DeviceIdProvider {

    private Context context;

    public MacProvider(Context context) {
        super("mac");
        this.context = context;
    }

    @Override
    public String fetchId() {
        // The Wi-Fi MAC address; null without Wi-Fi or the Wi-Fi state permission.
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Throwable throwable) {
        }
        return null;
    }
}

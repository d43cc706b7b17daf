package com.milevio.analytics.internal.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ContextChecker {

    /**
     * True while the device is connected over Wi-Fi, the one condition ContextPolicy sends on.
     */
    public static boolean check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

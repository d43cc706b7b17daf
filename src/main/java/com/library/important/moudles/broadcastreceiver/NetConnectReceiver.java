package com.library.important.moudles.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.library.important.moudles.grhty.NetworkTypeHelper;
import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.nwifi.ENetworkStateSActivity;

/**
 * Opens the Wi-Fi screen when Wi-Fi connects, at most once per 12000 ms after the time stored
 * under "start_wifi" (the app's launch, then the last opening). The sticky copy delivered at
 * registration is not a change and opens nothing.
 */
public class NetConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        if (isInitialStickyBroadcast()
                || NetworkTypeHelper.getNetworkType(context) != ConnectivityManager.TYPE_WIFI
                || System.currentTimeMillis() - store.getLong("start_wifi") <= 12000L) {
            return;
        }
        store.putLong("start_wifi", System.currentTimeMillis());
        context.startActivity(new Intent(context, ENetworkStateSActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

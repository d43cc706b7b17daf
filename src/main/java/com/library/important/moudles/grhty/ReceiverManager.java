/*
 * Registers up to five broadcast receivers at runtime on a given context, covering power and
 * battery changes, app installs and removals, connectivity, screen on and unlock, and the minute
 * tick, and unregisters them again. The single instance keeps the receiver objects in fields so
 * that unregister can hand the same objects back, which needs register to have run first on the
 * same context. The receiver classes decide what each broadcast does.
 */
package com.library.important.moudles.grhty;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.library.important.moudles.broadcastreceiver.NetConnectReceiver;
import com.library.important.moudles.broadcastreceiver.PackageAddOrRemoveReceiver;
import com.library.important.moudles.broadcastreceiver.PowerReceiver;
import com.library.important.moudles.broadcastreceiver.ScreenOnAccelerateReceiver;
import com.library.important.moudles.broadcastreceiver.WeatherAlarmReceiver;

public class ReceiverManager {

    private PowerReceiver powerReceiver;
    private PackageAddOrRemoveReceiver packageReceiver;
    private NetConnectReceiver netConnectReceiver;
    private ScreenOnAccelerateReceiver screenReceiver;
    private WeatherAlarmReceiver timeTickReceiver;

    private ReceiverManager() {
    }

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call; class
     * initialization makes this thread-safe without locks.
     */
    private static class InstanceHolder {
        private static ReceiverManager instance = new ReceiverManager();
    }

    public static ReceiverManager getInstance() {
        return InstanceHolder.instance;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Battery changes are a sticky broadcast, so the power receiver also gets the last battery
        // state right after it is registered.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        powerReceiver = new PowerReceiver();
        context.registerReceiver(powerReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter1.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry the package as a package: URI, so the filter needs the scheme.
        filter1.addDataScheme("package");
        packageReceiver = new PackageAddOrRemoveReceiver();
        context.registerReceiver(packageReceiver, filter1);

        // The connectivity receiver is registered only from API 24 on; below that
        // netConnectReceiver stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netConnectReceiver = new NetConnectReceiver();
            context.registerReceiver(netConnectReceiver, filter2);
        }

        //Screen receiver
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_SCREEN_ON);
        filter2.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenOnAccelerateReceiver();
        context.registerReceiver(screenReceiver, filter2);

        //time tick, fired every minute
        IntentFilter filter3 = new IntentFilter();
        // Time ticks reach only receivers registered at runtime like this one, not ones declared
        // in the manifest.
        filter3.addAction(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new WeatherAlarmReceiver();
        context.registerReceiver(timeTickReceiver, filter3);
    }

    public void unregister(Context context) {
        // Each null check skips a receiver that register never created, such as the connectivity
        // one below API 24, or all of them when register was never called.
        if (powerReceiver != null)
            context.unregisterReceiver(powerReceiver);
        if (packageReceiver != null)
            context.unregisterReceiver(packageReceiver);
        if (netConnectReceiver != null)
            context.unregisterReceiver(netConnectReceiver);
        if (screenReceiver != null)
            context.unregisterReceiver(screenReceiver);
        if (timeTickReceiver != null)
            context.unregisterReceiver(timeTickReceiver);
    }
}

package com.library.important.moudles.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.library.important.moudles.doubleactivity.NCleanBActivity;

/**
 * Registered for app installs and removals; each opens the cleaning screen while Settings' screen
 * switch is on (stored inverted: false means on).
 */
public class PackageAddOrRemoveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
                && !SpHelper.getInstance(context).getBoolean("switch_screen")) {
            context.startActivity(new Intent(context, NCleanBActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

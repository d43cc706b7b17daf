package com.library.important.moudles.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draletro.color.message.messenger.taltetec.SpHelper;
import com.library.important.moudles.doubleactivity.PAccelerateVActivity;

/**
 * Registered for screen on and unlock; on screen on it opens the acceleration screen while
 * Settings' screen switch is on (stored inverted: false means on). Unlock opens nothing, so
 * waking and unlocking the phone opens the screen once.
 */
public class ScreenOnAccelerateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                && !SpHelper.getInstance(context).getBoolean("switch_screen")) {
            context.startActivity(new Intent(context, PAccelerateVActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

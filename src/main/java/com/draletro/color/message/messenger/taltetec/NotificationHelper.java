package com.draletro.color.message.messenger.taltetec;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.activity.SplashActivity;

public class NotificationHelper {

    private static final String CHANNEL_ID = "messenger";

    /**
     * Posts the notification that opens the app, unless Settings' notification switch is off
     * (stored inverted: true means off).
     */
    public static void show(Context context) {
        if (SpHelper.getInstance(context).getBoolean("switch_notification")) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String name = context.getString(R.string.ac);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(name)
                .setContentText("Open your messengers")
                .setContentIntent(open)
                .build());
    }
}

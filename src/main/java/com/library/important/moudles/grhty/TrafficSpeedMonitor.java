/*
 * Reports the device's download rate once a second. start records a baseline kilobyte count and
 * time, then a timer calls reportSpeed, which turns the kilobytes received since the last sample
 * into a kb/s string and sends it to the handler as message 100. stop cancels the timer.
 */
package com.library.important.moudles.grhty;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficSpeedMonitor {
    private Context context;
    private Handler handler;
    /**
     * Baseline for the next sample; start sets both, and each report moves them forward.
     */
    private long lastRxKilobytes = 0;
    private long lastSampleTime = 0;
    private Timer timer;

    public TrafficSpeedMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void reportSpeed() {
        long nowRxKilobytes = getRxKilobytes();
        long nowSampleTime = System.currentTimeMillis();
        // Kilobytes times 1000 over milliseconds gives KB/s, and the remainder gives the tenths.
        // For example, 300 KB in 1000 ms is reported as "300.0 kb/s", 1000 KB in 7000 ms as
        // "142.8 kb/s".
        long speed = (nowRxKilobytes - lastRxKilobytes) * 1000
                / (nowSampleTime - lastSampleTime);
        long tenths = (nowRxKilobytes - lastRxKilobytes) * 1000
                % (nowSampleTime - lastSampleTime) * 10 / (nowSampleTime - lastSampleTime);
        lastSampleTime = nowSampleTime;
        lastRxKilobytes = nowRxKilobytes;
        Message message = handler.obtainMessage();
        // The handler tells this message apart by what 100 and reads the speed text from obj;
        // sendMessage hands it from the timer thread to the handler's own thread.
        message.what = 100;
        message.obj = String.valueOf(speed) + "." + String.valueOf(tenths)
                + " kb/s";
        handler.sendMessage(message);
    }

    private long getRxKilobytes() {
        // When per-app traffic counting is unsupported this reports 0; otherwise it returns the
        // whole device's received bytes divided by 1024, remainder dropped.
        if (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED)
            return 0;
        return TrafficStats.getTotalRxBytes() / 1024;
    }

    public void start() {
        lastRxKilobytes = getRxKilobytes();
        lastSampleTime = System.currentTimeMillis();
        timer = new Timer();
        // The single timerTask field can be scheduled only once, so each instance is started once;
        // the first report comes one second after start.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Ends the reports that start scheduled; the owner calls it when it goes away.
     */
    public void stop() {
        if (timer != null)
            timer.cancel();
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            reportSpeed();
        }
    };
}

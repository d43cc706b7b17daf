// Stand-in for the ad SDK's event statistics (an ad service, not rebuilt): writes the event to
// the log.
package com.adsdk.stats;

import android.content.Context;
import android.util.Log;

public class StatsLogger {

    public static void logEvent(Context context, String event) {
        Log.i("StatsLogger", event);
    }
}

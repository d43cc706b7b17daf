// Stand-in for the mediation ad SDK (an ad service, not rebuilt): every load reports loaded on
// the main thread.
package adsdk.mediation.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {

    public static void loadAd(Activity activity, String slotId, final AdEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                event.onAdLoaded();
            }
        });
    }
}

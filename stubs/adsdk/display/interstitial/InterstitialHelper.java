// Stand-in for the mediation ad SDK's interstitial display (an ad service, not rebuilt): shows
// nothing.
package adsdk.display.interstitial;

import android.app.Activity;

public class InterstitialHelper {

    public static void showInterstitial(Activity activity, String slotId) {
    }
}

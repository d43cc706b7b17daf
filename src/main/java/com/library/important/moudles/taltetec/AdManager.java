/*
 * Static entry points for the banner, native and interstitial caches. preloadAds asks every cache
 * to start loading when a network is present. The show methods pass a layout or activity to the
 * matching cache. The refresh methods re-show only when a stored timestamp is more than five
 * seconds old. The timestamps are read from PreferenceStore under "banner_ad", "native_ad" and
 * "inter_ad", which the caches write when showing.
 */
package com.library.important.moudles.taltetec;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.library.important.moudles.grhty.NetworkTypeHelper;
import com.library.important.moudles.grhty.PreferenceStore;

public class AdManager {

    public static void showBannerAd(Context context, RelativeLayout layAdview) {
        BannerAdCache.getInstance().showBanner(context, layAdview);
    }

    public static void refreshBannerAd(Context context, RelativeLayout layAdview) {
        Long lastShownTime = PreferenceStore.getInstance(context).getLong("banner_ad");
        // A stored zero means no banner was shown yet, so nothing happens; otherwise it re-shows
        // only after more than 5000 ms, e.g. stored at t and called at t+6000.
        if (lastShownTime != 0 && System.currentTimeMillis() - lastShownTime > 5 * 1000) {
            showBannerAd(context, layAdview);

        }
    }

    public static void showInterstitial(Activity activity, String packageName) {
        Long lastShownTime = PreferenceStore.getInstance(activity).getLong("inter_ad");
        // There is no zero check here, so a zero timestamp always lets the cache try. Within five
        // seconds of the last show no ad is tried, and only the app is opened if a package is
        // given.
        if (System.currentTimeMillis() - lastShownTime > 5 * 1000) {
            InterstitialCache.getInstance().showInterstitial(activity, packageName);
        } else if (!TextUtils.isEmpty(packageName)) {
            InterstitialCache.openApp(activity, packageName);
        }
    }

    public static void preloadAds(Context context) {
        // A network type of -1 skips every load request below.
        if (NetworkTypeHelper.getNetworkType(context) == -1) return;
        BannerAdCache.getInstance().loadBannerEcpm(context);
        BannerAdCache.getInstance().loadBannerFilling(context);
        NativeAdCache.getInstance().loadNativeEcpm(context);
        NativeAdCache.getInstance().loadNativeFilling(context);
        InterstitialCache.getInstance().loadEcpmAd(context);
        InterstitialCache.getInstance().loadFillingAd(context);
    }

    public static void showNativeAd(Context context, RelativeLayout layAdview) {
        NativeAdCache.getInstance().showNative(context, layAdview);
    }

    public static void refreshNativeAd(Context context, RelativeLayout layAdview) {
        Long lastShownTime = PreferenceStore.getInstance(context).getLong("native_ad");

        // Same rule as the banner refresh: a zero stamp or a show within the last 5000 ms leaves
        // the layout unchanged.
        if (lastShownTime != 0 && System.currentTimeMillis() - lastShownTime > 5 * 1000) {
            showNativeAd(context, layAdview);

        }
    }
}

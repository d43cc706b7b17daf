/*
 * Exercises AdManager with three singleton caches (banner, native and interstitial), each holding
 * an ecpm list and a filling list. Each test first empties all six lists. Preload needs an active
 * network and fills each list up to its own cap. A shown banner is replaced only once the
 * "banner_ad" time is 5 s old. Native ads come from the cache. Without an interstitial the app
 * opens at once, and ads are limited to one per 5 s through "inter_ad".
 */
package com.library.important.moudles.taltetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.draletro.color.message.messenger.Phone;
import com.library.important.moudles.grhty.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Singletons shared by every test, which is why each test empties them first.
     */
    private static final BannerAdCache BANNER = BannerAdCache.getInstance();
    private static final NativeAdCache NATIVE = NativeAdCache.getInstance();
    private static final InterstitialCache INTER = InterstitialCache.getInstance();

    /**
     * This order matches the sizes asserted after preloading.
     */
    private static List<List<?>> caches() {
        return Arrays.asList(BANNER.ecpmAds, BANNER.fillingAds, NATIVE.ecpmAds, NATIVE.fillingAds,
                INTER.ecpmAds, INTER.fillingAds);
    }

    /**
     * Idles first so loads already pending land before the lists are cleared.
     */
    private static Application emptyCaches() throws Exception {
        Application app = Phone.app();
        shadowOf(Looper.getMainLooper()).idle();
        caches().forEach(List::clear);
        return app;
    }

    /**
     * Idling lets the loads posted to the main looper finish.
     */
    private static void preload(Context context) {
        AdManager.preloadAds(context);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preloadFillsTheCachesUpToTheirCapsOnlyWithANetwork() throws Exception {
        Application app = emptyCaches();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network a preload adds nothing. The original network is kept to put back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        preload(app);
        caches().forEach(cache -> assertEquals(0, cache.size()));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        preload(app);
        // One preload with a network adds one ad to each list.
        caches().forEach(cache -> assertEquals(1, cache.size()));
        for (int i = 0; i < 4; i++) {
            preload(app);
        }
        // After five preloads the caps show, in caches() order: for example, interstitial ecpm
        // stops at 2 and native at 4.
        assertEquals(Arrays.asList(3, 3, 4, 4, 2, 4), caches().stream().map(List::size).collect(Collectors.toList()));
    }

    @Test
    public void adsGoIntoTheirContainersAndTheBannerRefreshesOnlyAfterFiveSeconds() throws Exception {
        Application app = emptyCaches();
        preload(app);
        RelativeLayout banner = new RelativeLayout(app);
        View ecpm = BANNER.ecpmAds.get(0);
        AdManager.showBannerAd(app, banner);
        assertSame(ecpm, banner.getChildAt(0));
        // Refreshing right away keeps the same banner.
        AdManager.refreshBannerAd(app, banner);
        assertSame(ecpm, banner.getChildAt(0));
        // A banner time 6 s back is outside the 5 s window, so refresh swaps in a different ad.
        // The container keeps one child and the banner filling list ends up empty.
        PreferenceStore.getInstance(app).putLong("banner_ad", System.currentTimeMillis() - 6000);
        AdManager.refreshBannerAd(app, banner);
        assertEquals(1, banner.getChildCount());
        assertNotSame(ecpm, banner.getChildAt(0));
        assertEquals(0, BANNER.fillingAds.size());

        RelativeLayout nativeAd = new RelativeLayout(app);
        View cached = NATIVE.ecpmAds.get(0);
        AdManager.showNativeAd(app, nativeAd);
        assertSame(cached, nativeAd.getChildAt(0));
    }

    @Test
    public void appOpensAtOnceWithoutAnInterstitialAndAnAdShowsAtMostOnceIn5s() throws Exception {
        Application app = emptyCaches();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String pkg = app.getPackageName();
        // With empty caches the package is started at once and no ad time is stored.
        AdManager.showInterstitial(activity, pkg);
        assertEquals(pkg, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(0, PreferenceStore.getInstance(app).getLong("inter_ad").longValue());

        preload(app);
        // After one preload the ecpm interstitial is used, the filling one stays and the ad time
        // is stamped.
        AdManager.showInterstitial(activity, pkg);
        assertEquals(Arrays.asList(0, 1), Arrays.asList(INTER.ecpmAds.size(), INTER.fillingAds.size()));
        assertTrue(PreferenceStore.getInstance(app).getLong("inter_ad") > 0);
        // A second call within 5 s uses no ad.
        AdManager.showInterstitial(activity, pkg);
        assertEquals(1, INTER.fillingAds.size());

        // Past the window the filling ad is used, and the package starts only after the looper
        // runs.
        PreferenceStore.getInstance(app).putLong("inter_ad", System.currentTimeMillis() - 6000);
        AdManager.showInterstitial(activity, pkg);
        assertEquals(0, INTER.fillingAds.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pkg, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}

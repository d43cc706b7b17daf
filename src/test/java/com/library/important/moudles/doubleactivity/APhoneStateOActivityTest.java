/*
 * Checks the status screen in the two modes chosen by the boolean "clean" extra. False gives the
 * acceleration title and colour, and no extra gives the cleaning title and colour. It also checks
 * that the first banner and native ads preloaded into AdManager's caches are the views placed in
 * the screen's two ad containers.
 */
package com.library.important.moudles.doubleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.draletro.color.message.messenger.Phone;
import com.google.android.gms.ads.AdView;
import com.library.important.R;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.taltetec.BannerAdCache;
import com.library.important.moudles.taltetec.NativeAdCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APhoneStateOActivityTest {

    /**
     * Resolves the colour resource to an ARGB int, then checks the toolbar title and that both the
     * toolbar and linear_bg backgrounds are ColorDrawables of that colour.
     */
    private static void assertMode(Activity screen, String title, int colour) {
        int expected = screen.getResources().getColor(colour);
        Toolbar toolbar = screen.findViewById(R.id.tool_bar);
        assertEquals(title, toolbar.getTitle());
        assertEquals(expected, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(expected, ((ColorDrawable) screen.findViewById(R.id.linear_bg).getBackground()).getColor());
    }

    @Test
    public void eitherModeStylesTheScreenAndShowsBannerAndNativeAds() throws Exception {
        Application app = Phone.app();
        AdManager.preloadAds(app);
        // Runs the posted loading work so both caches hold an ad before the screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        AdView banner = BannerAdCache.getInstance().ecpmAds.get(0);
        AdView nativeAd = NativeAdCache.getInstance().ecpmAds.get(0);

        Activity screen = Robolectric.buildActivity(APhoneStateOActivity.class,
                new Intent(app, APhoneStateOActivity.class).putExtra("clean", false)).setup().get();
        assertMode(screen, "Memory Acceleration", R.color.accelerate_bg);
        assertSame(banner, ((ViewGroup) screen.findViewById(R.id.rl_ad_7)).getChildAt(0));
        assertSame(nativeAd, ((ViewGroup) screen.findViewById(R.id.rl_ad_8)).getChildAt(0));

        // Built with no intent extra, the screen takes the cleaning mode.
        assertMode(Robolectric.buildActivity(APhoneStateOActivity.class).setup().get(),
                "Garbage Cleaning", R.color.clean_bg);
    }
}

/*
 * Robolectric test for the web page screen, opened with a service address in the "name" extra. It
 * checks that the screen shows a cached native ad, loads the address with JavaScript enabled,
 * sends any other navigation back to that address, and closes on up.
 */
package com.draletro.color.message.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.draletro.color.message.messenger.Phone;
import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.taltetec.NativeAdCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VirtualAppActivityTest {

    @Test
    public void webPageLoadsTheServiceKeepsEveryNavigationOnItAndUpCloses() throws Exception {
        String url = "https://www.meetup.com/";
        Intent intent = new Intent(Phone.app(), VirtualAppActivity.class).putExtra("name", url);
        // Drains pending main-looper tasks before the ad cache is read at index 0, which would
        // throw if the list were empty.
        shadowOf(Looper.getMainLooper()).idle();
        // The banner timestamp is set 6 seconds in the past so that the screen takes the first
        // cached native ad, which the identity check below confirms.
        PreferenceStore.getInstance(Phone.app()).putLong("banner_ad", System.currentTimeMillis() - 6000);
        View nativeAd = NativeAdCache.getInstance().ecpmAds.get(0);
        VirtualAppActivity page = Robolectric.buildActivity(VirtualAppActivity.class, intent).setup().get();
        assertSame(nativeAd, page.ad_container_2.getChildAt(0));
        ShadowWebView web = shadowOf(page.wb);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(page.wb.getSettings().getJavaScriptEnabled());

        // Loading a blank page first means the next assertion shows the client reloaded the
        // service address, not merely that the page never changed.
        page.wb.loadUrl("about:blank");
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.wb, "https://www.example.com/other"));
        assertEquals(url, web.getLastLoadedUrl());

        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}

package com.draletro.color.message.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draletro.color.message.messenger.Phone;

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
        VirtualAppActivity page = Robolectric.buildActivity(VirtualAppActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.wb);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(page.wb.getSettings().getJavaScriptEnabled());

        page.wb.loadUrl("about:blank");
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.wb, "https://www.example.com/other"));
        assertEquals(url, web.getLastLoadedUrl());

        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}

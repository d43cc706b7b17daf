/*
 * Shows a web page whose address comes from the intent's "name" extra, next to a native ad that
 * refreshes on each resume. JavaScript is turned on, and a WebViewClient intercepts each
 * navigation request and loads the original address again instead, so the view stays on that one
 * page. The home arrow finishes the screen.
 */
package com.draletro.color.message.messenger.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.library.important.moudles.taltetec.AdManager;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.base.BaseActivity;

public class VirtualAppActivity extends BaseActivity {

    @BindView(R.id.gc)
    Toolbar toolbar;
    @BindView(R.id.gx)
    WebView wb;
    @BindView(R.id.a2)
    RelativeLayout ad_container_2;
    /**
     * Read once in initData; the client's override reloads this value, not the URL it receives.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.ac);
        }
    }

    @Override
    protected void initData() {
        AdManager.showNativeAd(this,ad_container_2);
        url = getIntent().getStringExtra("name");
        wb.loadUrl(url);
        wb.getSettings().setJavaScriptEnabled(true);
        // Every navigation reloads the page passed in the intent
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(VirtualAppActivity.this.url);
                // Returning true tells the WebView the request was handled, so the requested URL
                // itself is never loaded.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every item is reported as handled, but only the home arrow acts.
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.refreshNativeAd(this,ad_container_2);
    }


}

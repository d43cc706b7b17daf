package com.taltetec.grhty.grhty.grhty;

import android.webkit.WebView;

import org.json.JSONObject;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

final class GlobalWebView {
    Closeable bridge;
    WebView view;

    /**
     * Hands the player metadata to the tracking page as one JSON object; null values stay null.
     */
    void reportMetadata(String partnerId, Map<String, String> adIds, Integer width, Integer height, Integer duration) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("partnerId", partnerId);
        metadata.put("adIds", adIds);
        metadata.put("width", width);
        metadata.put("height", height);
        metadata.put("duration", duration);
        this.view.evaluateJavascript("reportMetadata(" + new JSONObject(metadata) + ")", null);
    }
}

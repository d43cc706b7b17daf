package com.jalsano.qwdeqw.taltetec;

import android.content.Context;

import org.json.JSONObject;

public class StoreManager {
    private static StoreManager instance;
    private Context context;
    private StoreCache cache;

    private StoreManager(Context context) {
        this.context = context;
        this.cache = new StoreCache(context);
    }

    public static synchronized StoreManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds the caller's own
            // context; the context passed on later calls is ignored.
            instance = new StoreManager(context.getApplicationContext());
        }
        return instance;
    }

    public StoreCache getCache() {
        return cache;
    }

    /**
     * What the cache keeps for sending at startup.
     */
    public JSONObject getPayload() {
        return cache.payload;
    }
}

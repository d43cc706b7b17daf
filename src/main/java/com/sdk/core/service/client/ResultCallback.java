package com.sdk.core.service.client;

import com.app.sdk.common.ids.SettingsStore.ResultData;

/**
 * Result callback interface
 */
public interface ResultCallback {
    /**
     * Delivers the result
     */
    void onResult(ResultData result);
}

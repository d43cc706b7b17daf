package com.app.sdk.common.ids;

public class SettingsStore {

    /**
     * The result that a ResultCallback is handed.
     */
    public static class ResultData {
    }
}

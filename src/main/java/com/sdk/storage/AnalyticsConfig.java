/*
 * Process-wide SDK settings held in static fields; the version code and stored token are read
 * lazily through PreferenceStore and cached in memory, and setVersionCode updates the cache and
 * the persistent store together.
 */
package com.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.talmetec.core.internal.PreferenceStore;
import com.talmetec.common.device.AppInfo;

public class AnalyticsConfig {

    public static String appKey;
    public static String channelId = "";
    private static int cachedVersion;
    private static String cachedToken;
    public static String userToken;
    private static String cachedKey;
    public static boolean enabled = true;
    public static final String[] versions = new String[]{"1.5.3","1.5.3+000"};
    public static boolean debugMode = false;
    public static long sessionTimeout = 30000L;
    public static boolean crashReportEnabled = true;
    public static String userAccount = "";
    static double[] coordinates;
    private static String cachedAccount;

    public static int getVersionCode(Context context) {
        // Zero also means "not loaded", so a stored value of 0 is read from the store again on
        // every call.
        if (cachedVersion == 0) {
            cachedVersion = PreferenceStore.getInstance(context).getVersionCode();
        }
        return cachedVersion;
    }

    public static String getUserToken(Context context) {
        return AppInfo.getUserToken(context);
    }

    static void setVersionCode(Context context, int code) {
        // The cache is set first, so later getVersionCode calls return this value without reading
        // the store.
        cachedVersion = code;
        PreferenceStore.getInstance(context).setVersionCode(cachedVersion);
    }

    public static double[] getCoordinates() {
        return coordinates;
    }

    public static String loadUserToken(Context context) {
        // Only a non-empty token stays cached; a null or empty result is fetched again on the next
        // call.
        if(TextUtils.isEmpty(cachedToken)) {
            cachedToken = PreferenceStore.getInstance(context).getStoredToken();
        }

        return cachedToken;
    }
}

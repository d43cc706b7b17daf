/*
 * Singleton over two preference stores: the version code and stored token go through
 * AppPreferences, while an account and user id pair lives in a private SharedPreferences file
 * named after the app's package. Each accessor uses the application context captured by
 * getInstance, so getInstance must first run with a non-null context. Writes use commit, so they
 * finish before the call returns.
 */
package com.talmetec.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sdk.core.service.client.AppPreferences;

public final class PreferenceStore {

    private static PreferenceStore instance = null;
    private static String packageName = null;
    private static Context appContext = null;

    public static synchronized PreferenceStore getInstance(Context context) {
        // The application context is taken once, but packageName is read from it again on each
        // call.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        if (appContext != null) {
            packageName = appContext.getPackageName();
        }
        return InstanceHolder.instance;
    }

    /**
     * Returns null until a context has been captured; loadAccount and clearAccount then treat the
     * account as absent.
     */
    private SharedPreferences getPreferences() {
        if (appContext == null) {
            return null;
        }
        return appContext
                .getSharedPreferences("mobclick_agent_user_" + packageName,
                        Context.MODE_PRIVATE);
    }

    public String getStoredToken() {
        SharedPreferences preferences = AppPreferences.getInstance(appContext);
        if (preferences != null) {
            return preferences.getString("st", null);
        } else {
            return null;
        }
    }

    public int getVersionCode() {
        SharedPreferences preferences = AppPreferences.getInstance(appContext);
        if (preferences != null) {
            // 0 is both the default here and the value AnalyticsConfig treats as "not cached".
            return preferences.getInt("vt", 0);
        } else {
            return 0;
        }
    }

    public void setVersionCode(int code) {
        SharedPreferences preferences = AppPreferences.getInstance(appContext);
        if (preferences != null) {
            preferences.edit().putInt("vt", code).commit();
        }
    }

    public void saveAccount(String account, String userId) {
        // If either part is empty, nothing is written and any pair stored earlier stays as it was.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(userId)) {
            SharedPreferences.Editor editor = this.getPreferences().edit();
            editor.putString("au_p", account);
            editor.putString("au_u", userId);
            editor.commit();
        }
    }

    public String[] loadAccount() {
        SharedPreferences preferences = this.getPreferences();
        String[] result = null;
        if (preferences != null) {
            String account = preferences.getString("au_p", null);
            String userId = preferences.getString("au_u", null);
            // Both entries must be non-empty, or null is returned instead of a half-filled array;
            // a result always holds the account first and the user id second.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(userId)) {
                result = new String[]{account, userId};
            }
        }

        return result;
    }

    public void clearAccount() {
        SharedPreferences preferences = this.getPreferences();
        if (preferences != null) {
            preferences.edit().remove("au_p").remove("au_u").commit();
        }

    }

    private static final class InstanceHolder {
        private static final PreferenceStore instance = new PreferenceStore();
    }
}

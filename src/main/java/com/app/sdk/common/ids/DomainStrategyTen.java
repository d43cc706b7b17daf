package com.app.sdk.common.ids;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.sdk.common.storage.PreferencesProvider;

/**
 * An id stored to be reported once: it is read when the source is made, and clear() removes the
 * stored copy, so a later start no longer finds it.
 */
public class DomainStrategyTen extends DeviceIdProvider {

    private SharedPreferences preferences;
    private String id;

    public DomainStrategyTen(Context context) {
        super("once");
        preferences = PreferencesProvider.getPreferences(context);
        id = preferences.getString("once_id", null);
    }

    @Override
    public String fetchId() {
        return id;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(id);
    }

    public void clear() {
        preferences.edit().remove("once_id").commit();
    }
}

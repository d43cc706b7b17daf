package com.app.session;

import org.json.JSONObject;

public interface SessionStore {

    /**
     * Account kinds that SessionManager.needsUpload passes on to SdkBridge.
     */
    enum AccountType {
        U_APP,
        U_DPLUS,
        U_INTERNAL
    }

    JSONObject fetchJson(long userId);

    void store(Object tag, int userId);

    void reset(Object tag);
}

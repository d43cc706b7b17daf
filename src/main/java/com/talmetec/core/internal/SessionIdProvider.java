package com.talmetec.core.internal;

import java.util.UUID;

/**
 * Holds the id of the current session; com.sdk.storage.SessionTracker decides when a new one
 * starts.
 */
public class SessionIdProvider {
    private static final SessionIdProvider instance = new SessionIdProvider();
    private String sessionId;

    public static SessionIdProvider getInstance() {
        return instance;
    }

    /**
     * Starts a session when none has been started yet.
     */
    public synchronized String getSessionId() {
        if (sessionId == null) {
            newSession();
        }
        return sessionId;
    }

    public synchronized void newSession() {
        sessionId = UUID.randomUUID().toString();
    }
}

/*
 * Cuts down an outgoing analytics payload according to a "defcon" level read from stored settings,
 * and builds substitute session records. applyDefconToEvents and applyDefconToSessions each read
 * the level, remove keys from the given JSON in place, sometimes insert a synthetic one-minute
 * session, and then ask PayloadManager to refresh its state. Levels other than 1, 2 and 3 leave
 * the payload untouched and skip the refresh. The class is a lazily created singleton.
 */
package com.talmetec.core.internal;

import android.content.Context;

import com.sdk.storage.SuperProperties;
import com.app.session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the temporal boundaries of user app-sessions, providing begin/end markers.
 */
public class SessionTracker {
    private SessionTracker() {
    }

    /**
     * The JVM creates the instance when this holder class is first touched by getInstance, so
     * creation is lazy and thread-safe without locking.
     */
    private static class InstanceHolder {
        public static final SessionTracker instance = new SessionTracker();
    }

    public static SessionTracker getInstance() {
        return SessionTracker.InstanceHolder.instance;
    }

    /**
     * This value is both the session duration and the offset from start to end time.
     */
    private final long sessionTimeoutMs = 60000; // 1 minute in milliseconds

    /**
     * Parses the stored setting, which defaults to "0" (no reduction); a non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getDefconLevel(Context context) {
        return Integer.valueOf(SessionManager.getSetting(
                context,
                "defcon",
                String.valueOf(0)));
    }

    /**
     * Strips event, session and page view data from the contents according to the defcon level.
     */
    public void applyDefconToEvents(JSONObject contents, Context context) {
        int defconLevel = getDefconLevel(context);

        // Level 1 drops only events; level 2 drops events, session and pageview and then adds a
        // fresh marker array; level 3 drops all three with no replacement.
        if (defconLevel == 1) {
            contents.remove("events");
        } else if (defconLevel == 2) {
            contents.remove("events");
            contents.remove("session");
            contents.remove("pageview");
            try {
                contents.put("session", buildSessions());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (defconLevel == 3) {
            contents.remove("events");
            contents.remove("session");
            contents.remove("pageview");
        } else {
            return;
        }

        // The refresh is reached only for levels 1 to 3.
        PayloadManager.getInstance(context).refreshEventState();
    }

    /**
     * Builds a single session record with a fixed duration.
     */
    public JSONObject createSession() {
        // Any failure is swallowed, so the returned object may be partly filled.
        JSONObject sessionBegin = new JSONObject();

        try {
            // Timestamps generation block
            final long timestampBegin = System.currentTimeMillis();
            // For example, a start of 1000 gives an end of 61000.
            final long timestampEnd = timestampBegin + sessionTimeoutMs;

            // Creating JSON object and populating it with data
            sessionBegin.put("id", SessionIdProvider.getInstance().getSessionId());
            sessionBegin.put("start_time", timestampBegin);
            sessionBegin.put("end_time", timestampEnd);
            sessionBegin.put("duration", sessionTimeoutMs);
        } catch (Throwable e) {

        }

        return sessionBegin;
    }

    /**
     * Returns a two-element array holding a begin marker and then an end marker, both with the
     * current session id. If a JSONException occurs, the array is returned empty, because nothing
     * is added until the last step.
     */
    private JSONArray buildSessions() {
        JSONArray tempData = new JSONArray();

        try {
            // Timestamps generation block
            final long timestampBegin = System.currentTimeMillis();
            final long timestampEnd = timestampBegin + sessionTimeoutMs;

            // Obtaining SU properties to fill in the session
            final JSONObject appProperties = SuperProperties
                    .getInstance()
                    .getProperties();

            // "session begin" marker
            final JSONObject sessionBegin = new JSONObject();
            // Super properties go into both markers only when at least one is present.
            if (appProperties.length() > 0) {
                sessionBegin.put("_$!sp", appProperties);
            }
            sessionBegin.put("_$!s_b", SessionIdProvider.getInstance().getSessionId());
            sessionBegin.put("_$!ts_b", timestampBegin);

            // "session end" marker, placed right after "session begin"
            final JSONObject sessionEnd = new JSONObject();
            sessionEnd.put("_$!s_e", SessionIdProvider.getInstance().getSessionId());
            sessionEnd.put("_$!ts_e", timestampEnd);
            if (appProperties.length() > 0) {
                sessionEnd.put("_$!sp", appProperties);
            }

            tempData.put(sessionBegin).put(sessionEnd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tempData;
    }

    /**
     * Replaces or strips session data according to the defcon level and removes error and key-value data.
     */
    public void applyDefconToSessions(JSONObject contents, Context context) {
        int defconLevel = getDefconLevel(context);

        // Level 2 puts a single session object under "sessions", not an array.
        if (defconLevel == 2) {
            contents.remove("sessions");
            try {
                contents.put("sessions", createSession());
            } catch (Exception e) {
            }
        } else if (defconLevel == 3) {
            contents.remove("sessions");
        } else if (defconLevel != 1) {
            return;
        }

        contents.remove("error");
        contents.remove("ekv");
        contents.remove("gkv");

        // The refresh runs for levels 1 to 3 only, after the key removals.
        PayloadManager.getInstance(context).refreshSessionState(false, true);
    }
}

/*
 * Checks how the "defcon" preference, levels 0 to 4, makes SessionTracker drop keys from a payload
 * and rows from the records table. For each level the test inserts three records and runs both
 * applyDefcon methods on a payload with seven keys. It then compares the keys and record kinds
 * left, and empties the table before the next level. At level 2 it also checks that the session
 * markers and the sessions object carry the current session id.
 */
package com.talmetec.core.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.core.service.client.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @Test
    public void defconLevelsStripPayloadAndStoredRecords() throws Exception {
        Application app = DatabaseManagerTest.freshDatabase();
        DatabaseManager manager = DatabaseManager.getInstance(app);
        SessionTracker tracker = SessionTracker.getInstance();
        // Sorted key names, as TreeSet.toString prints them, per level: 0 and 4 keep all seven, 1
        // keeps pageview, session and sessions, 2 keeps session and sessions, and 3 keeps none.
        String all = "[ekv, error, events, gkv, pageview, session, sessions]";
        String[] kept = {all, "[pageview, session, sessions]", "[session, sessions]", "[]", all};
        for (int level = 0; level <= 4; level++) {
            AppPreferences.getInstance(app).edit().putString("defcon", "" + level).commit();
            SQLiteDatabase db = manager.openDatabase();
            db.execSQL("INSERT INTO records (kind) VALUES ('events'), ('sessions'), ('error')");
            JSONObject contents = new JSONObject(
                    "{events:[1],session:[2],pageview:[3],sessions:[4],error:[5],ekv:[6],gkv:[7]}");
            tracker.applyDefconToEvents(contents, app);
            tracker.applyDefconToSessions(contents, app);
            Set<String> left = new TreeSet<>();
            contents.keys().forEachRemaining(left::add);
            assertEquals("level " + level, kept[level], left.toString());

            // Levels 0 and 4 keep all three rows; levels 1 to 3 leave only the "sessions" row.
            assertEquals("level " + level, level % 4 == 0 ? "events,sessions,error" : "sessions",
                    DatabaseUtils.stringForQuery(db, "SELECT group_concat(kind) FROM records", null));
            // Emptied each round so the next level starts with only its own three rows.
            db.delete("records", null, null);
            manager.closeDatabase();

            // At level 2, "session" holds two entries whose "_$!s_b" and "_$!s_e" fields equal the
            // session id, and "sessions" has it as "id".
            if (level == 2) {
                String id = SessionIdProvider.getInstance().getSessionId();
                JSONArray markers = contents.getJSONArray("session");
                assertEquals(id, markers.getJSONObject(0).getString("_$!s_b"));
                assertEquals(id, markers.getJSONObject(1).getString("_$!s_e"));
                assertEquals(id, contents.getJSONObject("sessions").getString("id"));
            }
        }
    }
}

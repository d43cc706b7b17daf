/*
 * Deletes rows from the analytics database's records table by their kind column, through one
 * process-wide instance that holds the application context. The refresh methods choose which kinds
 * to drop. delete opens the database through DatabaseManager, removes each named kind in turn, and
 * closes the database in finally, so a failing delete still releases it.
 */
package com.talmetec.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Brings the stored records in line with what the defcon level cut from a payload, so the cut
 * data is not packed again.
 */
public class PayloadManager {
    private static PayloadManager instance;
    private final Context context;

    private PayloadManager(Context context) {
        this.context = context;
    }

    public static synchronized PayloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void refreshEventState() {
        delete("events");
    }

    /**
     * The two flags are independent, so with both false the database is never opened.
     */
    public void refreshSessionState(boolean sessions, boolean errorsAndKeyValues) {
        if (sessions) {
            delete("sessions");
        }
        if (errorsAndKeyValues) {
            delete("error", "ekv", "gkv");
        }
    }

    private void delete(String... kinds) {
        DatabaseManager manager = DatabaseManager.getInstance(context);
        SQLiteDatabase db = manager.openDatabase();
        try {
            for (String kind : kinds) {
                db.delete("records", "kind = ?", new String[]{kind});
            }
        } finally {
            manager.closeDatabase();
        }
    }
}

/*
 * Shares one writable SQLite database through a single reference-counted instance: each
 * openDatabase is paired with a closeDatabase, and the connection closes only when the last holder
 * releases it.
 */
package com.talmetec.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

class DatabaseManager {

    private static SQLiteOpenHelper dbHelper = null;
    private static Context appContext = null;
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance(Context context) {

        // Only the first non-null context is kept and later ones are ignored; openDatabase needs
        // this to have happened.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            dbHelper = DatabaseOpenHelper.getInstance(appContext);
        }
        return InstanceHolder.instance;
    }

    public synchronized SQLiteDatabase openDatabase() {

        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        try {
            // Example: two opens raise the count to 2; the first close leaves 1 and the database
            // open, and the second reaches 0 and closes it.
            if (openCount.decrementAndGet() == 0) {
                database.close();
            }
        } catch (Throwable e) {
        }
    }

    private static class InstanceHolder {
        private static final DatabaseManager instance = new DatabaseManager();
    }
}

package com.talmetec.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The analytics database, kept with the other analytics data in files/.um. Table records holds
 * what waits to be packed, one row per item, under the payload key it goes in (events, sessions,
 * error, ekv, gkv).
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static DatabaseOpenHelper instance;

    private DatabaseOpenHelper(Context context) {
        super(new DatabaseContext(context, context.getFilesDir().getPath() + "/.um/"), "analytics.db", null, 1);
    }

    public static synchronized DatabaseOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE records (kind TEXT NOT NULL, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

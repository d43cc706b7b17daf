/*
 * Redirects database files into a caller-chosen directory by wrapping a Context and overriding
 * path lookup and database opening. Both openOrCreateDatabase overloads resolve the name through
 * getDatabasePath, which creates any missing parent folders, and then open that absolute path for
 * reading and writing.
 */
package com.talmetec.core.internal;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

class DatabaseContext extends ContextWrapper {

    private String directory;

    public DatabaseContext(Context context, String directory) {
        super(context);
        this.directory = directory;
    }

    @Override
    public File getDatabasePath(String dbName) {
        // The paths are joined as plain strings, so directory must end with a separator:
        // "/data/x/" + "a.db" gives "/data/x/a.db".
        File file = new File(directory + dbName);
        // The parent folders must exist before SQLite can create the file; the result of mkdirs is
        // not checked.
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().isDirectory()) {
                file.getParentFile().mkdirs();
            }
        }
        return file;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is ignored, and the flags are fixed: create if missing, read-write, no
        // localized collators.
        return SQLiteDatabase.openDatabase(getDatabasePath(name).getAbsolutePath(), factory,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // This uses the same fixed flags as the three-argument overload; neither mode nor
        // errorHandler affects the open.
        return SQLiteDatabase.openDatabase(getDatabasePath(name).getAbsolutePath(), factory,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

}

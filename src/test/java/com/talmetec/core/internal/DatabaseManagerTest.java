/*
 * Checks DatabaseManager's shared connection. Repeated openDatabase calls return the same
 * SQLiteDatabase, whose file is ".um/analytics.db" in the files dir. It closes only once
 * closeDatabase has been called as often as openDatabase, and a later open gives an open
 * connection again. freshDatabase, also used by SessionTrackerTest, nulls the static singletons so
 * they bind to the current test's application.
 */
package com.talmetec.core.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.draletro.color.message.messenger.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /** The database singletons keep the first test's application otherwise. */
    static Application freshDatabase() throws Exception {
        // Each of these three holds a static reference that would otherwise outlive its test's
        // application.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "appContext", null);
        ReflectionHelpers.setStaticField(DatabaseOpenHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(PayloadManager.class, "instance", null);
        return Phone.app();
    }

    @Test
    public void oneSharedConnectionInTheAnalyticsFolderShutByTheLastClose() throws Exception {
        Application app = freshDatabase();
        DatabaseManager manager = DatabaseManager.getInstance(app);
        SQLiteDatabase db = manager.openDatabase();
        assertSame(db, manager.openDatabase());
        assertTrue(new File(app.getFilesDir(), ".um/analytics.db").exists());
        // One close per open: after the first close the connection stays open, and after the
        // second it is shut.
        manager.closeDatabase();
        assertTrue(db.isOpen());
        manager.closeDatabase();
        assertFalse(db.isOpen());

        // An open after the count has reached zero yields a working connection again.
        assertTrue(manager.openDatabase().isOpen());
        manager.closeDatabase();
    }
}

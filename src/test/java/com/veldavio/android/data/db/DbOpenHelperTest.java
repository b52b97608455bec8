/*
 * Checks onUpgrade on a database opened by the real helper. A step from version 14 must keep post
 * rows and add the comments flag, while other steps empty the post table but keep bookmarks and
 * visits.
 */
package com.veldavio.android.data.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbOpenHelperTest {

    private final DbOpenHelper helper = new DbOpenHelper(RuntimeEnvironment.getApplication());
    /**
     * Opening here creates the current schema, which each test alters or fills before calling
     * onUpgrade directly.
     */
    private final SQLiteDatabase db = helper.getWritableDatabase();

    @Test
    public void upgradeFromVersion14KeepsPostsAndAddsTheCommentsFlag() {
        db.execSQL("DROP TABLE PostTable");
        // Rebuilds the post table with only id and title, so the upgrade has to add the missing
        // column.
        db.execSQL("CREATE TABLE PostTable (id INTEGER PRIMARY KEY, title TEXT)");
        db.execSQL("INSERT INTO PostTable (id, title) VALUES (?, ?)", new Object[]{1, "kept"});

        helper.onUpgrade(db, 14, 16);

        try (Cursor c = db.rawQuery("SELECT title, disable_comments FROM PostTable", null)) {
            c.moveToFirst();
            assertEquals("kept", c.getString(0));
            // The added column must read 0 for the row that existed before the upgrade.
            assertEquals(0, c.getInt(1));
        }
    }

    @Test
    public void otherUpgradesDropPostsButKeepBookmarksAndVisits() {
        db.execSQL("INSERT INTO PostTable (id, title) VALUES (?, ?)", new Object[]{1, "dropped"});
        db.execSQL("INSERT INTO BookmarkTable (post_id) VALUES (?)", new Object[]{1});
        db.execSQL("INSERT INTO VisitedTable VALUES (?)", new Object[]{1});

        helper.onUpgrade(db, 15, 16);

        assertEquals(0, DatabaseUtils.queryNumEntries(db, "PostTable"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "BookmarkTable"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "VisitedTable"));
    }
}

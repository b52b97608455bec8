package com.veldavio.android.data.db.table;

/**
 * Ids of bookmarked posts, each once. Upgrades keep it.
 */
public final class BookmarkTable {

    public static final String TABLE_NAME = "BookmarkTable";
    public static final String POST_ID = "post_id";

    private BookmarkTable() throws IllegalStateException {
        throw new IllegalStateException("No instances of a table class");
    }

    /**
     * IF NOT EXISTS: an upgrade runs this again over tables it does not drop.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + POST_ID + " INTEGER PRIMARY KEY"
                + ")";
    }
}

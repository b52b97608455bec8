package com.veldavio.android.data.db.table;

/**
 * Ids of posts the user has read. Rows are inserted without column names, so post_id must
 * stay the only column. Upgrades keep it.
 */
public final class VisitedTable {

    public static final String TABLE_NAME = "VisitedTable";
    public static final String POST_ID = "post_id";

    private VisitedTable() throws IllegalStateException {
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

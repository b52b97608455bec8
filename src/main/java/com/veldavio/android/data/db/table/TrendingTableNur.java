/*
 * Builds the SQL for a table of trending post ids per language. There is no primary key, so the
 * same post and language can be stored twice, and post_id may be NULL.
 */
package com.veldavio.android.data.db.table;

public class TrendingTableNur {

    public static final String TABLE_NAME = "TrendingTable";

    public static final String COLUMN_ID = "post_id";
    /**
     * The table-qualified name, TrendingTable.post_id, for queries where another table also has a
     * post_id column.
     */
    public static final String FULL_ID = TABLE_NAME + "." + COLUMN_ID;
    public static final String LANGUAGE = "language";

    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER, "
                + LANGUAGE + " TEXT NOT NULL"
                + ")";
    }

    public static String getDropTableQuery() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}

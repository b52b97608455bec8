/*
 * Holds the column names and the create and drop SQL for the categories table; id is the INTEGER
 * PRIMARY KEY, so rows are unique by category id.
 */
package com.veldavio.android.data.db.table;

public final class CategoryTable {

    public static final String TABLE_NAME = "CategoryTable";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESC = "desc";
    public static final String LINK = "link";
    public static final String PARENT = "parent";
    public static final String SLUG = "slug";
    public static final String COUNT = "count";
    public static final String POSITION = "position";
    public static final String ACTIVE = "active";
    public static final String CUSTOM_CATEGORY = "custom_category";

    /**
     * Throwing here keeps the class usable only through its static members, even if the
     * constructor is reached by reflection.
     */
    private CategoryTable() throws IllegalStateException {
        throw new IllegalStateException("No instances of a table class");
    }

    /**
     * IF NOT EXISTS: an upgrade runs this again over tables it does not drop.
     */
    public static String getCreateTableQuery() {
        // active and custom_category are 0/1 integers that default to 0, so a row inserted without
        // them holds 0 for both. position has no default, so a row without it holds NULL.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ID + " INTEGER PRIMARY KEY, "
                + NAME + " TEXT, "
                + DESC + " TEXT, "
                + LINK + " TEXT, "
                + PARENT + " TEXT, "
                + SLUG + " TEXT, "
                + COUNT + " INTEGER, "
                + POSITION + " INTEGER, "
                + ACTIVE + " INTEGER DEFAULT 0, "
                + CUSTOM_CATEGORY + " INTEGER DEFAULT 0"
                + ")";
    }

    /**
     * Dropping the table removes every stored category. IF EXISTS keeps the statement from failing
     * when the table was never created.
     */
    public static String getDropTableQuery() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}

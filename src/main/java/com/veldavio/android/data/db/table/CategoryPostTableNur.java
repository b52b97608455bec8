/*
 * Builds the SQL for a table that links posts to categories per language, with one row for each
 * category, post and language. The key spans all three columns. The static methods return the
 * create and drop statements and three delete triggers tying this table to PostTable and
 * CategoryTable. The constructor always throws, so the class is only reached through its static
 * members.
 */
package com.veldavio.android.data.db.table;

public class CategoryPostTableNur {

    public static final String TABLE_NAME = "CategoryPostTable";
    public static final String POST_ID = "POST_ID";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String LANGUAGE = "LANGUAGE";

    CategoryPostTableNur() throws IllegalStateException {
        throw new IllegalStateException("WTF, no instances of table in this application!");
    }

    /**
     * The composite primary key lets one post sit in several categories and languages. Each triple
     * may appear only once, so inserting the same category, post and language twice breaks the
     * constraint.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + CATEGORY_ID + " INTEGER NOT NULL, "
                + POST_ID + " INTEGER NOT NULL, "
                + LANGUAGE + " TEXT NOT NULL,"
                + "PRIMARY KEY ("
                + CATEGORY_ID + ", "
                + POST_ID + ", "
                + LANGUAGE
                + ") )";
    }

    public static String getDropTableQuery() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    // Keeps the post/category link table and the post table consistent on deletes.
    public static String[] getTriggersQuery(){
        // The second trigger runs after a link row is deleted and removes the post once no row
        // with that POST_ID is left. Example: post 7 is linked to categories 1 and 2. Deleting the
        // link to category 1 leaves one row, so the post stays. Deleting the link to category 2
        // leaves zero rows, so post 7 is deleted from PostTable.
        return new String[]{
                "CREATE TRIGGER IF NOT EXISTS DELETE_POST_TRIGGER BEFORE DELETE ON PostTable"
                        + " FOR EACH ROW BEGIN DELETE FROM " + TABLE_NAME + " WHERE OLD.id = " + POST_ID + "; END;",
                "CREATE TRIGGER IF NOT EXISTS DELETE_POST_BY_CATEGORY_TRIGGER AFTER DELETE ON " + TABLE_NAME
                        + " FOR EACH ROW WHEN 0 = (select COUNT(" + POST_ID + ") FROM " + TABLE_NAME + " WHERE OLD." + POST_ID + " = " + POST_ID + ")"
                        + " BEGIN DELETE FROM PostTable WHERE OLD." + POST_ID + " = id; END;",
                "CREATE TRIGGER IF NOT EXISTS DELETE_CATEGORY_TRIGGER BEFORE DELETE ON CategoryTable"
                        + " FOR EACH ROW BEGIN DELETE FROM " + TABLE_NAME + " WHERE OLD.id = " + CATEGORY_ID + "; END;"
        };
    }

}

/*
 * Holds the column names and the create and drop SQL for the stored-posts table. id is the primary
 * key, so each post is stored once. Columns left out of an insert take their defaults: 0 for
 * disable_comments and is_read, and NULL for every column without a default.
 */
package com.veldavio.android.data.db.table;

/**
 * Stored posts. publish_date is epoch milliseconds; reaction_list and content hold JSON arrays,
 * and a post stored without reactions reads back an empty array.
 */
public final class PostTable {

    public static final String TABLE_NAME = "PostTable";
    public static final String ID = "id";
    public static final String POST_TYPE = "postType";
    public static final String TITLE = "title";
    public static final String PUBLIC_URL = "public_url";
    public static final String IMG = "img";
    public static final String IMG_SMALL = "img_small";
    public static final String VIEWS = "views";
    public static final String REACTION = "reaction";
    public static final String DISABLE_REACTION = "disable_reaction";
    public static final String DISABLE_COMMENTS = "disable_comments";
    public static final String COMMENTS_COUNT = "comments_count";
    public static final String MODIFY_DATE = "modify_date";
    public static final String PUBLISH_DATE = "publish_date";
    public static final String IS_READ = "is_read";
    public static final String REACTION_LIST = "reaction_list";
    public static final String CONTENT = "content";
    public static final String USER_REACTION = "user_reaction";
    public static final String STORED_TIME = "stored_time";

    /**
     * Throwing here keeps the class usable only through its static members, even if the
     * constructor is reached by reflection.
     */
    private PostTable() throws IllegalStateException {
        throw new IllegalStateException("No instances of a table class");
    }

    /**
     * IF NOT EXISTS: an upgrade runs this again over tables it does not drop.
     */
    public static String getCreateTableQuery() {
        // postType is camel case unlike the other column names, so queries should use POST_TYPE
        // rather than a snake-case spelling. modify_date is TEXT while publish_date and
        // stored_time are INTEGER, so only the latter two compare numerically. The flags
        // disable_reaction, disable_comments and is_read are 0/1 integers, but disable_reaction
        // has no default and holds NULL when left out.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ID + " INTEGER PRIMARY KEY, "
                + POST_TYPE + " INTEGER, "
                + TITLE + " TEXT, "
                + PUBLIC_URL + " TEXT, "
                + IMG + " TEXT, "
                + IMG_SMALL + " TEXT, "
                + VIEWS + " INTEGER, "
                + REACTION + " INTEGER, "
                + DISABLE_REACTION + " INTEGER, "
                + DISABLE_COMMENTS + " INTEGER DEFAULT 0, "
                + COMMENTS_COUNT + " INTEGER, "
                + MODIFY_DATE + " TEXT, "
                + PUBLISH_DATE + " INTEGER, "
                + IS_READ + " INTEGER DEFAULT 0, "
                + REACTION_LIST + " TEXT DEFAULT '[]', "
                + CONTENT + " TEXT, "
                + USER_REACTION + " TEXT, "
                + STORED_TIME + " INTEGER"
                + ")";
    }

    /**
     * Dropping the table removes every stored post. IF EXISTS keeps the statement from failing
     * when the table was never created.
     */
    public static String getDropTableQuery() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}

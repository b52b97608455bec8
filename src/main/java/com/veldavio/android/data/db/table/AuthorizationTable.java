package com.veldavio.android.data.db.table;

/**
 * The push-systems registration; the first row is the one read back.
 */
public final class AuthorizationTable {

    public static final String TABLE_NAME = "AuthorizationTable";
    public static final String ID = "id";
    public static final String REGISTRATION_DATE = "registration_date";
    public static final String PUSH_TOKEN = "push_token";

    private AuthorizationTable() throws IllegalStateException {
        throw new IllegalStateException("No instances of a table class");
    }

    /**
     * IF NOT EXISTS: an upgrade runs this again over tables it does not drop.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ID + " INTEGER PRIMARY KEY, "
                + REGISTRATION_DATE + " INTEGER, "
                + PUSH_TOKEN + " TEXT"
                + ")";
    }

    public static String getDropTableQuery() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}

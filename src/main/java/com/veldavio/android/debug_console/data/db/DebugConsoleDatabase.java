package com.veldavio.android.debug_console.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The debug console's own database: the ad errors and pushes received, one table each. Column
 * names are the ones the DAO converters read and write.
 */
public class DebugConsoleDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "debug_console.db";
    private static final int DATABASE_VERSION = 1;

    private static DebugConsoleDatabase instance;

    private DebugConsoleDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DebugConsoleDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DebugConsoleDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AdErrorLogs (ad_id TEXT, error_code INTEGER, received_date TEXT, error_message TEXT)");
        db.execSQL("CREATE TABLE PushLogs (push_id INTEGER, received_date TEXT, date_with_zone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}

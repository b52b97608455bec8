/*
 * Creates and migrates the app's SQLite schema through Android's SQLiteOpenHelper: the framework
 * calls onCreate when no database file exists, and calls onUpgrade when the stored schema version
 * is lower than the one given to the constructor. The DDL for each table comes from static query
 * methods on the table classes, so this class only decides which statements run and in what order.
 * Both upgrade branches end by calling onCreate.
 */
package com.veldavio.android.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.veldavio.android.data.db.table.AuthorizationTable;
import com.veldavio.android.data.db.table.BookmarkTable;
import com.veldavio.android.data.db.table.CategoryPostTableNur;
import com.veldavio.android.data.db.table.CategoryTable;
import com.veldavio.android.data.db.table.PostTable;
import com.veldavio.android.data.db.table.TrendingTableNur;
import com.veldavio.android.data.db.table.VisitedTable;

public class DbOpenHelper extends SQLiteOpenHelper {

    public DbOpenHelper(@NonNull Context context) {
        // The name sets the database file and 16 is the schema version; raising this number makes
        // the framework call onUpgrade on the next open, passing the version that was stored
        // before.
        super(context, "main_database1", null, 16);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase database) {
        database.execSQL(AuthorizationTable.getCreateTableQuery());
        database.execSQL(CategoryPostTableNur.getCreateTableQuery());
        database.execSQL(CategoryTable.getCreateTableQuery());
        database.execSQL(PostTable.getCreateTableQuery());
        database.execSQL(TrendingTableNur.getCreateTableQuery());
        database.execSQL(BookmarkTable.getCreateTableQuery());
        database.execSQL(VisitedTable.getCreateTableQuery());

        // Runs after every CREATE TABLE above, so any table a trigger names already exists when
        // the trigger is created.
        for (String s : CategoryPostTableNur.getTriggersQuery()) {
            database.execSQL(s);
        }
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase database, int oldVersion, int newVersion) {
        // Version 14 only lacks the disable_comments column; any other upgrade recreates the tables
        if (oldVersion == 14 && oldVersion < newVersion){
            // Both branches hold this helper's monitor while they run their statements and
            // onCreate.
            synchronized (this) {
                database.execSQL("ALTER TABLE PostTable ADD COLUMN disable_comments INTEGER DEFAULT 0;");
                onCreate(database);
            }
        } else {
            // Any old version other than 14, for example 13 going to 16, drops the listed tables
            // and rebuilds them through onCreate, which discards their rows.
            synchronized (this) {
                database.execSQL(AuthorizationTable.getDropTableQuery());
                database.execSQL(CategoryPostTableNur.getDropTableQuery());
                database.execSQL(PostTable.getDropTableQuery());
                database.execSQL(CategoryTable.getDropTableQuery());
                database.execSQL(TrendingTableNur.getDropTableQuery());
                onCreate(database);
            }
        }
    }


}

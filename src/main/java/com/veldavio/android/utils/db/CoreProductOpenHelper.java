/*
 * Builds and migrates an SQLite database from SQL scripts bundled in the app's assets under the
 * sql directory. Creation runs one script. An upgrade first calls the subclass hook customUpgrade,
 * then runs the numbered upgrade script for each version step. SqlParser splits every script into
 * statements, which run one by one.
 */
package com.veldavio.android.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public abstract class CoreProductOpenHelper extends SQLiteOpenHelper {
	private static final String TAG = CoreProductOpenHelper.class.getSimpleName();

	protected Context context;
	/**
	 * Passed to SQLiteOpenHelper as the current version; raising it makes the framework call
	 * onUpgrade on existing databases, with their stored version as oldVersion.
	 */
	public static final int SCHEMA_VERSION = 12;

	private static final String SQL_DIR = "sql";
	private static final String CREATEFILE = "create.sql";
	private static final String UPGRADEFILE_PREFIX = "upgrade-";
	private static final String UPGRADEFILE_SUFFIX = ".sql";

	private String mDatabaseName;

	public CoreProductOpenHelper(@NotNull Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, SCHEMA_VERSION);
		// Keeps the application context, which lives as long as the process, because the helper
		// can outlive the context it was built with.
		this.context = context.getApplicationContext();
		this.mDatabaseName = name;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Reads sql/create-tables.sql; onCreate cannot declare IOException, so it is rethrown
			// unchecked and the open call fails.
			execSqlFile("create-tables.sql", db);
		} catch (IOException exception) {
			throw new RuntimeException("Database upgrade failed", exception);
		}
	}

	@Override
	public String getDatabaseName() {
		// SQLiteOpenHelper.getDatabaseName exists only from API 14, so older devices get the name
		// the constructor stored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return super.getDatabaseName();
		} else {
			return mDatabaseName;
		}
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		super.onConfigure(db);
	}

	@Override
	public void onUpgrade(@NotNull SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			customUpgrade(db, oldVersion, newVersion);

			// Scripts run in numeric version order, whatever order the names are listed in.
			String[] files = AssetsUtils.list(SQL_DIR, context.getAssets());

			// upgrade scripts are named upgrade-<version>.sql; run those in (oldVersion, newVersion]
			for (int target = oldVersion + 1; target <= newVersion; target++) {
				for (String file : files) {
					if (file.startsWith(UPGRADEFILE_PREFIX)) {
						// Strips the prefix and suffix, so upgrade-11.sql gives 11. Going from
						// version 10 to 12 runs upgrade-11.sql, then upgrade-12.sql, and a version
						// with no script is skipped. A non-numeric middle throws
						// NumberFormatException, which is not caught here.
						int version = Integer.parseInt(file.substring(
								UPGRADEFILE_PREFIX.length(),
								file.length() - UPGRADEFILE_SUFFIX.length()));
						if (version == target)
							execSqlFile(file, db);
					}
				}
			}
		} catch (IOException exception) {
			throw new RuntimeException("Database upgrade failed", exception);
		}
	}

	protected void execSqlFile(String sqlFile, @NotNull SQLiteDatabase db) throws IOException {
		for (String sql : SqlParser.parseSqlFile(SQL_DIR + "/" + sqlFile, context.getAssets())) {
			db.execSQL(sql);
		}
	}
	public abstract void customUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	protected Context getContext() {
		return context;
	}
}

/*
 * Concrete open helper whose customUpgrade does nothing, so upgrades consist only of the base
 * class's numbered asset scripts.
 */
package com.veldavio.android.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public class ProductOpenHelper extends CoreProductOpenHelper {

	public ProductOpenHelper(@NotNull Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	@Override
	public void customUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

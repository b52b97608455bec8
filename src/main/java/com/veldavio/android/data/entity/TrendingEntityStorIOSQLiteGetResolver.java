/*
 * Rebuilds a TrendingEntity from the current cursor row, reading the int post_id into id and the
 * language string, with no null checks on either column.
 */
package com.veldavio.android.data.entity;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class TrendingEntityStorIOSQLiteGetResolver extends DefaultGetResolver<TrendingEntity> {
    @NonNull
    @Override
    public TrendingEntity mapFromCursor(@NonNull Cursor cursor) {
        TrendingEntity object = new TrendingEntity();
        object.id = cursor.getInt(cursor.getColumnIndex("post_id"));
        object.language = cursor.getString(cursor.getColumnIndex("language"));
        return object;
    }
}

/*
 * Tells StorIO how to store a TrendingEntity in TrendingTable. The update query selects the row by
 * post id and language together, so the same post can have one row per language.
 * mapToContentValues supplies both columns for insert and update alike.
 */
package com.veldavio.android.data.entity;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class TrendingEntityStorIOSQLitePutResolver extends DefaultPutResolver<TrendingEntity> {
    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull TrendingEntity object) {
        return InsertQuery.builder()
                .table("TrendingTable")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull TrendingEntity object) {
        return UpdateQuery.builder()
                .table("TrendingTable")
                .where("post_id = ? AND language = ?")
                .whereArgs(object.id, object.language)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull TrendingEntity object) {
        // Capacity of two matches the two columns put below.
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("post_id", object.id);
        contentValues.put("language", object.language);
        return contentValues;
    }
}

/*
 * Rebuilds a CategoryPost from a cursor row. The column names here must match the constants in
 * CategoryPostTableNur.
 */
package com.veldavio.android.data.entity;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class CategoryPostStorIOSQLiteGetResolver extends DefaultGetResolver<CategoryPost> {

    @NonNull
    @Override
    public CategoryPost mapFromCursor(@NonNull Cursor cursor) {
        CategoryPost object = new CategoryPost();

        object.postId = cursor.getInt(cursor.getColumnIndex("POST_ID"));
        object.categoryId = cursor.getInt(cursor.getColumnIndex("CATEGORY_ID"));
        object.language = cursor.getString(cursor.getColumnIndex("LANGUAGE"));

        return object;
    }
}

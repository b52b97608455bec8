/*
 * Supplies the insert target, the update match and the column values that StorIO uses to put a
 * CategoryPost.
 */
package com.veldavio.android.data.entity;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class CategoryPostStorIOSQLitePutResolver extends DefaultPutResolver<CategoryPost> {

    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull CategoryPost object) {
        return InsertQuery.builder()
                .table("CategoryPostTable")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull CategoryPost object) {
        // Every column is part of the key, so a matched update writes back the same three values
        // and only confirms that the row exists.
        return UpdateQuery.builder()
                .table("CategoryPostTable")
                .where("POST_ID = ? AND CATEGORY_ID = ? AND LANGUAGE = ?")
                .whereArgs(object.postId, object.categoryId, object.language)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull CategoryPost object) {
        // All three columns are always written, since each one is NOT NULL in the table.
        ContentValues contentValues = new ContentValues(3);

        contentValues.put("POST_ID", object.postId);
        contentValues.put("CATEGORY_ID", object.categoryId);
        contentValues.put("LANGUAGE", object.language);

        return contentValues;
    }
}

/*
 * Builds the query StorIO uses to delete one post/category/language link.
 */
package com.veldavio.android.data.entity;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class CategoryPostStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<CategoryPost> {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull CategoryPost object) {
        // Matching all three key columns removes exactly one link row. That delete can in turn
        // fire the table trigger that removes the post once it has no links left.
        return DeleteQuery.builder()
                .table("CategoryPostTable")
                .where("POST_ID = ? AND CATEGORY_ID = ? AND LANGUAGE = ?")
                .whereArgs(object.postId, object.categoryId, object.language)
                .build();
    }
}

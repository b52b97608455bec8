/*
 * Builds the StorIO delete query for a trending entry; rows in TrendingTable are identified by the
 * pair of post id and language, so only the row matching both is removed.
 */
package com.veldavio.android.data.entity;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class TrendingEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<TrendingEntity> {
    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull TrendingEntity object) {
        return DeleteQuery.builder()
                .table("TrendingTable")
                .where("post_id = ? AND language = ?")
                .whereArgs(object.id, object.language)
                .build();
    }
}

/*
 * Builds the StorIO delete query for a push statistic, removing the PushStatistic row whose
 * push_id equals the entity's pushId; DefaultDeleteResolver runs the query it returns.
 */
package com.veldavio.android.data.entity;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class PushStatisticEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<PushStatisticEntity> {
    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull PushStatisticEntity object) {
        return DeleteQuery.builder()
                .table("PushStatistic")
                .where("push_id = ?")
                .whereArgs(object.pushId)
                .build();
    }
}

/*
 * Tells StorIO how to store a PushStatisticEntity: the insert and update queries both target
 * PushStatistic, the update selects the row by push_id, and mapToContentValues supplies the same
 * four column values to both. DefaultPutResolver uses these to update the existing row or insert a
 * new one.
 */
package com.veldavio.android.data.entity;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class PushStatisticEntityStorIOSQLitePutResolver extends DefaultPutResolver<PushStatisticEntity> {
    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull PushStatisticEntity object) {
        return InsertQuery.builder()
                .table("PushStatistic")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull PushStatisticEntity object) {
        return UpdateQuery.builder()
                .table("PushStatistic")
                .where("push_id = ?")
                .whereArgs(object.pushId)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull PushStatisticEntity object) {
        // Capacity of four matches the four columns put below.
        ContentValues contentValues = new ContentValues(4);
        contentValues.put("event_type", object.type);
        contentValues.put("post_id", object.postId);
        // pushId may be null, in which case the column is written as NULL.
        contentValues.put("push_id", object.pushId);
        contentValues.put("device_type", object.deviceType);
        return contentValues;
    }
}

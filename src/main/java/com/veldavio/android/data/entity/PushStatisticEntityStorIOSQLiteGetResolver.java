/*
 * Rebuilds a PushStatisticEntity from the current cursor row by looking up each column by name, so
 * the order of the query's columns does not matter.
 */
package com.veldavio.android.data.entity;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class PushStatisticEntityStorIOSQLiteGetResolver extends DefaultGetResolver<PushStatisticEntity> {
    @NonNull
    @Override
    public PushStatisticEntity mapFromCursor(@NonNull Cursor cursor) {
        PushStatisticEntity object = new PushStatisticEntity();
        object.type = cursor.getString(cursor.getColumnIndex("event_type"));
        // post_id and push_id are read only when not SQL NULL; otherwise the Long field keeps its
        // default of null.
        if (!cursor.isNull(cursor.getColumnIndex("post_id"))) {
            object.postId =
                    cursor.getLong(cursor.getColumnIndex("post_id"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("push_id"))) {
            object.pushId =
                    cursor.getLong(cursor.getColumnIndex("push_id"));
        }
        // device_type has no null check and goes straight into the primitive int.
        object.deviceType =
                cursor.getInt(cursor.getColumnIndex("device_type"));
        return object;
    }
}

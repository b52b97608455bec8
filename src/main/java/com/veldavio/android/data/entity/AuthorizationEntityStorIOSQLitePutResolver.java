/*
 * Supplies the insert target, the update match by id and the column values that StorIO's put
 * resolver needs to write an AuthorizationEntity.
 */
package com.veldavio.android.data.entity;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class AuthorizationEntityStorIOSQLitePutResolver extends DefaultPutResolver<AuthorizationEntity> {

    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull final AuthorizationEntity object) {
        return InsertQuery.builder()
                .table("AuthorizationTable")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull final AuthorizationEntity object) {
        // An existing row is matched by id alone, and the other columns are then overwritten with
        // the values from mapToContentValues.
        return UpdateQuery.builder()
                .table("AuthorizationTable")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull final AuthorizationEntity object) {
        // The capacity of 3 matches the three columns below.
        ContentValues contentValues = new ContentValues(3);

        contentValues.put("registration_date", object.registrationDate);

        // A null id is left out entirely, so the written row gets no id value from this object
        // instead of an explicit NULL.
        if (object.id != null) {
            contentValues.put("id", object.id);
        }

        contentValues.put("push_token", object.pushToken);

        return contentValues;
    }
}

/*
 * Turns the current cursor row into an AuthorizationEntity by column name, writing the
 * package-private fields directly.
 */
package com.veldavio.android.data.entity;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AuthorizationEntityStorIOSQLiteGetResolver extends DefaultGetResolver<AuthorizationEntity> {

    @NonNull
    @Override
    public AuthorizationEntity mapFromCursor(@NonNull final Cursor cursor) {
        AuthorizationEntity object = new AuthorizationEntity();

        // getColumnIndex returns -1 for a missing column, so the cursor must include
        // registration_date, id and push_token.
        object.registrationDate = cursor.getLong(cursor.getColumnIndex("registration_date"));

        // id is read only when the column holds a value, so a NULL id stays null in the object
        // rather than becoming a number.
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            object.id = cursor.getInt(cursor.getColumnIndex("id"));
        }

        object.pushToken = cursor.getString(cursor.getColumnIndex("push_token"));

        return object;
    }
}

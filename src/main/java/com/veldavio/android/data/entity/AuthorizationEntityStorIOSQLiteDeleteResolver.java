/*
 * Builds the query StorIO uses to delete an AuthorizationEntity.
 */
package com.veldavio.android.data.entity;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class AuthorizationEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AuthorizationEntity> {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull final AuthorizationEntity object) {
        // Only the id column decides which row is deleted; the push token and the registration
        // date play no part in the match.
        return DeleteQuery.builder()
                .table("AuthorizationTable")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}

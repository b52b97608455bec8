/*
 * Maps one AuthorizationTable row through StorIO annotations. The fields are package-private, so
 * the resolvers in this package read and write them directly. The nullable id is the key column;
 * when it is null, it is left out of the values written.
 */
package com.veldavio.android.data.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = "AuthorizationTable")
public class AuthorizationEntity {

    @StorIOSQLiteColumn(name = "registration_date")
    @NonNull
    long registrationDate;

    @Nullable
    @StorIOSQLiteColumn(name = "id", ignoreNull = true, key = true)
    Integer id;

    @NonNull
    @StorIOSQLiteColumn(name = "push_token")
    String pushToken;

    @NonNull
    public static AuthorizationEntity newAuthorizationEntity(@Nullable final Integer id,
                                                             @NonNull final String pushToken,
                                                             @NonNull final long registrationDate) {
        final AuthorizationEntity authorizationEntity = new AuthorizationEntity();
        authorizationEntity.pushToken = pushToken;
        authorizationEntity.registrationDate = registrationDate;
        authorizationEntity.id = id;
        return authorizationEntity;
    }

    @Nullable
    public Integer getId() {
        return id;
    }

    public void setId(@Nullable final Integer id) {
        this.id = id;
    }

    @NonNull
    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(@NonNull final String pushToken) {
        this.pushToken = pushToken;
    }

    public long getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(@NonNull final long registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     * Prints only the date and the push token, not the id.
     */
    @Override
    public String toString() {
        return "\n"
                + "Registration date: " + registrationDate + "\n"
                + "Push Token: " + pushToken;
    }
}

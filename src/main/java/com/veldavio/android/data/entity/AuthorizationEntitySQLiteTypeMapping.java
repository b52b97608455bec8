/*
 * Bundles the put, get and delete resolvers for AuthorizationEntity into one StorIO type mapping.
 * Once that mapping is registered, StorIO reads and writes these objects through
 * AuthorizationTable.
 */
package com.veldavio.android.data.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class AuthorizationEntitySQLiteTypeMapping extends SQLiteTypeMapping<AuthorizationEntity> {
    public AuthorizationEntitySQLiteTypeMapping() {
        super(new AuthorizationEntityStorIOSQLitePutResolver(),
                new AuthorizationEntityStorIOSQLiteGetResolver(),
                new AuthorizationEntityStorIOSQLiteDeleteResolver());
    }
}

/*
 * Bundles the put, get and delete resolvers for PushStatisticEntity into one StorIO type mapping,
 * so they are registered together for that class.
 */
package com.veldavio.android.data.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class PushStatisticEntitySQLiteTypeMapping extends SQLiteTypeMapping<PushStatisticEntity> {
    public PushStatisticEntitySQLiteTypeMapping() {
        super(new PushStatisticEntityStorIOSQLitePutResolver(),
                new PushStatisticEntityStorIOSQLiteGetResolver(),
                new PushStatisticEntityStorIOSQLiteDeleteResolver());
    }
}

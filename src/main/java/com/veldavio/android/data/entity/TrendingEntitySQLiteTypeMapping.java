/*
 * Bundles the put, get and delete resolvers for TrendingEntity into one StorIO type mapping, so
 * they are registered together.
 */
package com.veldavio.android.data.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class TrendingEntitySQLiteTypeMapping extends SQLiteTypeMapping<TrendingEntity> {
    public TrendingEntitySQLiteTypeMapping() {
        super(new TrendingEntityStorIOSQLitePutResolver(),
                new TrendingEntityStorIOSQLiteGetResolver(),
                new TrendingEntityStorIOSQLiteDeleteResolver());
    }
}

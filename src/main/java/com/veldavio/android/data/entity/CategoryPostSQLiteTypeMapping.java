/*
 * Bundles the three CategoryPost resolvers into one StorIO type mapping for CategoryPostTable.
 */
package com.veldavio.android.data.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class CategoryPostSQLiteTypeMapping extends SQLiteTypeMapping<CategoryPost> {

    public CategoryPostSQLiteTypeMapping() {
        super(new CategoryPostStorIOSQLitePutResolver(),
                new CategoryPostStorIOSQLiteGetResolver(),
                new CategoryPostStorIOSQLiteDeleteResolver());
    }
}

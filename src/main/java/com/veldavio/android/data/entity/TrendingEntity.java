package com.veldavio.android.data.entity;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * Marks a post as trending in one language. Fields are package-private because the resolvers in
 * this package read and write them directly.
 */
@StorIOSQLiteType(table = "TrendingTable")
public class TrendingEntity {

    @StorIOSQLiteColumn(name = "post_id", key = true)
    int id;

    @StorIOSQLiteColumn(name = "language", key = true)
    String language;

    TrendingEntity() {
    }

    public static TrendingEntity newEntity(int postId, String language) {
        TrendingEntity entity = new TrendingEntity();
        entity.id = postId;
        entity.language = language;
        return entity;
    }
}

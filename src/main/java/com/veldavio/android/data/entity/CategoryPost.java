package com.veldavio.android.data.entity;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * Links a post to a category in one language. Fields are package-private because the resolvers
 * in this package read and write them directly.
 */
@StorIOSQLiteType(table = "CategoryPostTable")
public class CategoryPost {

    @StorIOSQLiteColumn(name = "POST_ID", key = true)
    int postId;

    @StorIOSQLiteColumn(name = "CATEGORY_ID", key = true)
    int categoryId;

    @StorIOSQLiteColumn(name = "LANGUAGE", key = true)
    String language;

    CategoryPost() {
    }

    public CategoryPost(int categoryId, int postId, String language) {
        this.categoryId = categoryId;
        this.postId = postId;
        this.language = language;
    }
}

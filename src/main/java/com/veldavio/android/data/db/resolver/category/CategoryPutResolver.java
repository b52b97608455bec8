/*
 * Gives StorIO the insert target, the update target and the column values for saving a Category
 * into CategoryTable. StorIO's default put uses the where clause of the update query to choose
 * between updating an existing row and inserting a new one. The same ContentValues are used in
 * both cases.
 */
package com.veldavio.android.data.db.resolver.category;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.veldavio.android.data.entity.Category;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class CategoryPutResolver extends DefaultPutResolver<Category> {
    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull Category object) {
        return InsertQuery.builder()
                .table("CategoryTable")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull Category object) {
        // Matches the existing row by id, the same key that the delete resolver uses.
        return UpdateQuery.builder()
                .table("CategoryTable")
                .where("id = " + object.getId())
                .build();
    }

    @NonNull
    @Override
    protected ContentValues mapToContentValues(@NonNull Category object) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("id", object.getId());
        contentValues.put("name", object.getName());
        contentValues.put("desc", object.getDesc());
        contentValues.put("link", object.getLink());
        contentValues.put("parent", object.getParent());
        // position may be null, in which case ContentValues stores it as SQL NULL, and the get
        // resolver reads that back as a null position.
        contentValues.put("position", object.getPosition());
        contentValues.put("slug", object.getSlug());
        contentValues.put("count", object.getCount());
        // A null Boolean and false are both written as 0, so the stored flag is always 0 or 1, as
        // the get resolver expects.
        contentValues.put("active", object.getActive() != null && object.getActive() ? 1 : 0);
        contentValues.put("custom_category", object.getCustomCategory() != null && object.getCustomCategory() ? 1 : 0);
        return contentValues;
    }
}

/*
 * Tells StorIO how to delete a Category: it deletes the CategoryTable row whose id matches the
 * object's id, which is passed as a bound argument and not built into the SQL text.
 */
package com.veldavio.android.data.db.resolver.category;

import android.support.annotation.NonNull;

import com.veldavio.android.data.entity.Category;
import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class CategoryDeleteResolver extends DefaultDeleteResolver<Category> {
    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull Category object) {
        return DeleteQuery.builder()
                .table("CategoryTable")
                .where("id = ?")
                .whereArgs(object.getId())
                .build();
    }
}

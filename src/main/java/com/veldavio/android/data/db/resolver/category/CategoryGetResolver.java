/*
 * Turns one CategoryTable cursor row into a Category for StorIO get operations, reading each
 * column by name, so the column order of the query does not matter.
 */
package com.veldavio.android.data.db.resolver.category;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.veldavio.android.data.entity.Category;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class CategoryGetResolver extends DefaultGetResolver<Category> {


    @NonNull
    @Override
    public Category mapFromCursor(@NonNull Cursor c) {
        final Category category = new Category();
        category.setId(c.getInt(c.getColumnIndex("id")));
        category.setName(c.getString(c.getColumnIndex("name")));
        category.setDesc(c.getString(c.getColumnIndex("desc")));
        category.setLink(c.getString(c.getColumnIndex("link")));
        category.setParent(c.getString(c.getColumnIndex("parent")));
        category.setSlug(c.getString(c.getColumnIndex("slug")));
        category.setCount(c.getInt(c.getColumnIndex("count")));
        // position is nullable, so an SQL NULL is kept as a null Integer rather than read through
        // getInt.
        final int position = c.getColumnIndex("position");
        if (c.isNull(position)) {
            category.setPosition(null);
        } else {
            category.setPosition(c.getInt(position));
        }
        // active and custom_category are stored as integers, and only the value 1 maps to true;
        // every other stored value gives false.
        category.setActive(Integer.valueOf(c.getInt(c.getColumnIndex("active"))) == 1);
        category.setCustomCategory(c.getInt(c.getColumnIndex("custom_category")) == 1);
        return category;
    }



}

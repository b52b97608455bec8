/*
 * Reads rows from the news categories content URI and turns them into Category objects through
 * ModelsConverter, using one lazily created shared instance. Each query selects the same six
 * columns from getCategoryProjection. Each method closes its cursor before returning, either
 * directly or through the converter's AndClose call.
 */
package com.veldavio.android.db.repository;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryRepository {
    private static CategoryRepository instance;

    private CategoryRepository() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each build
     * an instance.
     */
    public static synchronized CategoryRepository getInstance() {
        if (instance == null) {
            instance = new CategoryRepository();
        }
        return instance;
    }

    /**
     * Returns the first row whose SLUG equals the argument. Returns null when context is null,
     * slug is null or empty, the query gives no cursor, or no row matches.
     */
    public Category loadCategoryBySlug(Context context, String slug) {
        Category result = null;
        if (context != null && !TextUtils.isEmpty(slug)) {
            Cursor cursor = context.getContentResolver().query(NewsContract.NEWS_CATEGORIES_URI, getCategoryProjection(), "SLUG=?", new String[]{slug}, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = ModelsConverter.convertCategory(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List<Category> loadActiveCategories(Context context) {
        List<Category> result = null;
        if (context != null) {
            // ACTIVE is bound as the string "1". The result stays null, not an empty list, when
            // context or the cursor is null.
            Cursor cursor = context.getContentResolver().query(NewsContract.NEWS_CATEGORIES_URI, getCategoryProjection(), "ACTIVE=?", new String[]{"1"}, null);
            if (cursor != null) {
                result = ModelsConverter.convertCategoriesAndClose(cursor);
            }
        }
        return result;
    }


    public int getInactiveCategoryCount(Context context) {
        int result = 0;
        if (context != null) {
            Cursor cursor = context.getContentResolver().query(NewsContract.NEWS_CATEGORIES_URI, getCategoryProjection(), "ACTIVE=?", new String[]{"0"}, null);
            // All six columns are fetched although only the row count is read; a null cursor
            // counts as 0.
            result = cursor == null ? 0 : cursor.getCount();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private String[] getCategoryProjection() {
        List<String> result = new ArrayList<>();
        result.add("_id");
        result.add("NAME");
        result.add("SLUG");
        result.add("POSITION");
        result.add("ACTIVE");
        result.add("CUSTOM_CATEGORY");
        return result.toArray(new String[result.size()]);
    }
}

/*
 * Looks up a single category by appending its id to the categories URI and reading only the id,
 * name and slug columns. The first element of the converted list is returned, or null when that
 * list is null or empty.
 */
package com.veldavio.android.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Category;

import java.util.List;

public class CategoryLoader extends AsyncLoader<Object> {
  private long mCategoryId;

  public CategoryLoader(Context context, long categoryId) {
    super(context);
    mCategoryId = categoryId;
  }

  /**
   * The return type narrows the generic Object to Category, which Java allows for an overriding
   * method.
   */
  @Override public Category loadInBackground() {
    Uri uri = NewsContract.NEWS_CATEGORIES_URI;
    String[] projection = new String[] { "_id", "NAME",
        "SLUG" };

    uri = Uri.withAppendedPath(uri, String.valueOf(mCategoryId));

    Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);

    List<Category> categories = ModelsConverter.convertCategoriesAndClose(cursor);

    Category category = null;

    if (categories != null && !categories.isEmpty()) {
      category = categories.get(0);
    }

    return category;
  }
}

/*
 * Reads category rows from the content provider on a background thread, keeping only rows whose
 * ACTIVE column equals 1 and sorting them by POSITION. The cursor goes straight to the converter,
 * which builds the list and closes the cursor.
 */
package com.veldavio.android.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Category;

import java.util.List;

/**
 * Loader that loads all active categories, ordered by position.
 */
public class ActiveCategoriesLoader extends AsyncLoader<List<Category>> {

  public ActiveCategoriesLoader(Context context) {
    super(context);
  }

  @Override public List<Category> loadInBackground() {
    Uri uri = NewsContract.NEWS_CATEGORIES_URI;
    String[] projection =
        new String[] { "_id", "NAME", "SLUG",
            "POSITION", "ACTIVE" };

    // The active flag is bound as the string argument "1" instead of being written into the
    // selection.
    String selection = "ACTIVE = ? ";
    String[] selectionArgs = { "1" };
    String order = "POSITION";

    Cursor cursor = getContext().getContentResolver()
        .query(uri, projection, selection, selectionArgs, order);

    return ModelsConverter.convertCategoriesAndClose(cursor);
  }
}

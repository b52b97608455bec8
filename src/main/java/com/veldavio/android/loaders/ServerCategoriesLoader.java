/*
 * Loads every category row with all columns, ordered by POSITION ascending and with no active
 * filter, and converts the cursor, which the converter closes.
 */
package com.veldavio.android.loaders;

import android.content.Context;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Category;

import java.util.List;

public class ServerCategoriesLoader extends AsyncLoader<List<Category>> {
  private Context mContext;

  public ServerCategoriesLoader(Context context) {
    super(context);
    // Keeping the application context means the loader holds no reference to a short-lived
    // component such as an activity.
    this.mContext = context.getApplicationContext();
  }

  @Override public List<Category> loadInBackground() {
    return ModelsConverter.convertCategoriesAndClose(
        mContext.getContentResolver().query(NewsContract.NEWS_CATEGORIES_URI, null, null, null,
            "POSITION" + " ASC"));
  }
}

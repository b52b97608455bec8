/*
 * Queries the app's content resolver for a single row by appending the numeric id as the last path
 * segment of one of two NewsContract item URIs.
 */
package com.veldavio.android.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldavio.android.db.NewsContract;

public class ContentProviderUtils {
	
	public static Cursor getCategoryCursorById(Context context, long id) {
		// Null projection, selection and sort order return every column in the provider's default
		// order, and the caller must close the returned cursor.
		return context.getContentResolver().query(Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI_ITEM, String.valueOf(id)), null, null, null, null);
	}

	public static Cursor getCategoryForPost(Context context, long id) {
		return context.getContentResolver().query(Uri.withAppendedPath(NewsContract.NEWS_CATEGORY_FOR_POST_URI_ITEM, String.valueOf(id)), null, null, null, null);
	}
}

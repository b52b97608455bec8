/*
 * Runs a category query off the main thread through the ContentResolver and passes the first
 * resulting Category to a callback held only weakly, so a pending query does not keep its receiver
 * alive.
 */
package com.veldavio.android.db;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import com.veldavio.android.callbacks.TypedCallback;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Category;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetCategory extends AsyncQueryHandler {

    protected WeakReference<TypedCallback<Category>> mCallbackWeakReference;

    public GetCategory(Context context, TypedCallback<Category> callback) {
        super(context.getContentResolver());
        mCallbackWeakReference = new WeakReference<>(callback);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // An empty cursor is closed here; a non-empty one goes to the converter, and only the
        // first category reaches the callback, or none once the callback has been collected.
        if (null != cursor && cursor.moveToFirst()) {
            List<Category> cursorPosts = ModelsConverter.convertCategoriesAndClose(cursor);
            if (cursorPosts != null && !cursorPosts.isEmpty() && mCallbackWeakReference.get() != null) {
                mCallbackWeakReference.get().onCall(cursorPosts.get(0));
            }
        } else if (null != cursor) {
            cursor.close();
        }
    }
}

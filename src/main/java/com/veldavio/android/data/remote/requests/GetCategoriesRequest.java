/*
 * Keeps the categories stored through the content provider in step with the list the server
 * returns. loadDataFromNetwork fetches the list, then removeObsoleteCategories deletes stored
 * categories that are not in it, then addNewCategories inserts the new ones and updates the rest.
 * Each pass runs its own query on the categories URI, so the second pass sees the table after the
 * deletions. Matching relies on Category equality, and the request always returns null, so its
 * only result is the change in the provider.
 */
package com.veldavio.android.data.remote.requests;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;

import com.veldavio.android.data.remote.api.ServerService;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Category;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.LinkedList;
import java.util.List;

import retrofit.RestAdapter;

public class GetCategoriesRequest extends SpiceRequest<List> {

    private static final String TAG = GetCategoriesRequest.class.getSimpleName();
    private ServerService mRestService;
    private Context mContext;

    public GetCategoriesRequest(Context context) {
        super(List.class);
        // Only the application context is kept, so the request does not hold on to the caller's
        // context.
        mContext = context.getApplicationContext();
        init();
    }

    private void init() {
        // Every call carries a User-Agent header with the device's Android release; the endpoint
        // comes from the host.news system property, falling back to a built-in default.
        RestAdapter restAdapter = new RestAdapter.Builder().setRequestInterceptor(request -> request.addHeader("User-Agent", "Nur/5.1.7 Android/" + Build.VERSION.RELEASE)).setEndpoint(System.getProperty("host.news", "https://api.news.example/")).build();
        mRestService = restAdapter.create(ServerService.class);
    }

    /**
     * Replaces the service built in init, so a later loadDataFromNetwork uses whatever
     * ServerService is passed here.
     */
    public void setRestService(ServerService mRestService) {
        this.mRestService = mRestService;
    }

    @Override
    public List loadDataFromNetwork() {
        List<Category> categories = mRestService.getCategories();
        // A null list from the server leaves the stored categories untouched.
        if (categories != null) {
            // Deleting first matters because addNewCategories numbers new categories from the size
            // of the table it reads.
            removeObsoleteCategories(categories);
            addNewCategories(categories);
        }
        // Always null, whether or not anything changed.
        return null;
    }

    private void removeObsoleteCategories(List<Category> categories) {
        Cursor cursor = mContext.getContentResolver().query(NewsContract.NEWS_CATEGORIES_URI, null, null, null, null);
        // A null or empty result means there is nothing to delete; in the empty case the cursor is
        // closed here because it never reaches the converter.
        if (cursor != null && cursor.moveToFirst()) {
            List<Category> contentCategories = new LinkedList<>();
            contentCategories.addAll(ModelsConverter.convertCategoriesAndClose(cursor));
            for (Category category : contentCategories) {
                // For example, with A, B and C stored and A and C returned by the server, only B
                // is deleted.
                if (!categories.contains(category)) {
                    mContext.getContentResolver().delete(Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI_ITEM, String.valueOf(category.getId())), BaseColumns._ID + "= ?", new String[]{String.valueOf(category.getId())});
                }
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }

    private void addNewCategories(List<Category> categories) {
        Cursor cursor = mContext.getContentResolver().query(NewsContract.NEWS_CATEGORIES_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            List<Category> contentCategories = new LinkedList<>();
            contentCategories.addAll(ModelsConverter.convertCategoriesAndClose(cursor));
            // New categories are numbered after the stored ones: with 5 stored and two new, they
            // get orders 5 and 6.
            int orderNumber = contentCategories.size();
            for (Category category : categories) {
                if (!contentCategories.contains(category)) {
                    mContext.getContentResolver().insert(NewsContract.NEWS_CATEGORIES_URI, ModelsConverter.convertCategoryToContentValues(category, orderNumber));
                    orderNumber++;
                } else {
                    // Categories already stored are updated through the converter overload that
                    // takes no order number.
                    mContext.getContentResolver().update(Uri.withAppendedPath(NewsContract.NEWS_CATEGORIES_URI_ITEM, String.valueOf(category.getId())), ModelsConverter.convertCategoryToContentValues(category), BaseColumns._ID + " = ?", new String[]{String.valueOf(category.getId())});
                }
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no cursor or an empty table, the whole server list goes in with one bulkInsert.
            mContext.getContentResolver().bulkInsert(NewsContract.NEWS_CATEGORIES_URI, ModelsConverter.convertCategoriesToContentValues(categories));
        }
    }
}

/*
 * Asks the server which posts were deleted, removes each one from the local content provider, and
 * returns the id list. The context is held through a WeakReference. If it has been collected, the
 * deletions are skipped but the list is still returned.
 */
package com.veldavio.android.data.remote.requests;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.veldavio.android.data.remote.api.ServerService;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.utils.Utils;
import com.octo.android.robospice.request.SpiceRequest;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit.RestAdapter;

public class GetDeletedPosts extends SpiceRequest<List> {

    private static final String TAG = GetDeletedPosts.class
            .getSimpleName();

    private ServerService service;
    private WeakReference<Context> contextWeakReference;


    public GetDeletedPosts(Context context) {
        super(List.class);
        contextWeakReference = new WeakReference<Context>(context);
        init();
    }

    private void init() {
        RestAdapter restAdapter = new RestAdapter.Builder().setRequestInterceptor(request -> request.addHeader("User-Agent","Nur/5.1.7 Android/" + Build.VERSION.RELEASE)).setEndpoint(System.getProperty("host.news", "https://api.news.example/")).build();
        service = restAdapter.create(ServerService.class);
    }

    @Override
    public List loadDataFromNetwork() {
        List<Long> deletedPosts = service.getDeletedPosts();

        // A null answer deletes nothing and yields null.
        if (deletedPosts == null) {
            return null;
        }

        for (Long id : deletedPosts) {
            // The reference is checked for each id, so if the context is collected partway
            // through, the remaining ids are not deleted.
            if (contextWeakReference.get() != null) {
                // Deletes through the post's item URI with no selection; the affected row count is
                // only logged.
                int result = contextWeakReference.get().getContentResolver().delete(Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, String.valueOf(id)), null, null);
                Utils.debugLog(TAG, "Deleted row count " + result + " id = " + id);
            }
        }

        return deletedPosts;
    }
}

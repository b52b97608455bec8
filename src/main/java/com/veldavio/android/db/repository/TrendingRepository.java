/*
 * Keeps an in-memory list of trending posts backed by the content provider's trending table, which
 * holds post ids. getTrendingPosts fills the cache on demand by reading those ids and loading the
 * posts through PostRepository.queryTrendingPostsByIds. setTrendingPosts writes the ids and caches
 * the given list, and clearTrendingPosts empties both. Any list stored in the cache has its posts
 * marked trending by updateTrendingPosts.
 */
package com.veldavio.android.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Post;

import java.util.List;

public class TrendingRepository {
    private static TrendingRepository trendingManager;
    private List<Post> cachedTrendingPosts;

    private TrendingRepository() {

    }

    public static synchronized TrendingRepository getInstance() {
        if (trendingManager == null) {
            trendingManager = new TrendingRepository();
        }
        return trendingManager;
    }

    public List<Post> getTrendingPosts(Context context) {
        List<Post> result = null;
        if (context != null) {
            // An empty cache counts as not loaded, so while no matching posts exist every call
            // queries again.
            if (cachedTrendingPosts == null || cachedTrendingPosts.isEmpty()) {
                Cursor cursor = context.getContentResolver().query(NewsContract.NEWS_TRENDING_URI, null, null, null, null);
                List<Long> postIds = ModelsConverter.convertTrendingPostIdsAndClose(cursor);
                updateTrendingPosts(PostRepository.getInstance().queryTrendingPostsByIds(context, postIds));
            }
            // The cached list itself is returned, not a copy, so a later clearTrendingPosts
            // empties it for callers too.
            result = cachedTrendingPosts;
        }
        return result;
    }

    public void setTrendingPosts(Context context, List<Post> trendingPosts) {
        if (trendingPosts != null && !trendingPosts.isEmpty() && context != null) {
            ContentValues[] cvs = new ContentValues[trendingPosts.size()];
            for (int i = 0; i < trendingPosts.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_id", trendingPosts.get(i).getId());
                cvs[i] = contentValues;
            }
            context.getContentResolver().bulkInsert(NewsContract.NEWS_TRENDING_URI, cvs);
            // The caller's list becomes the cache by reference, and its posts are changed by
            // setTrending.
            updateTrendingPosts(trendingPosts);
        }
    }

    private void updateTrendingPosts(List<Post> trendingPosts) {
        cachedTrendingPosts = trendingPosts;
        if (cachedTrendingPosts != null) {
            for (Post post : cachedTrendingPosts) {
                post.setTrending(true);
            }
        }
    }

    public void clearTrendingPosts(Context context) {
        if (context != null) {
            if (cachedTrendingPosts != null) {
                // clear() empties the list in place, which also affects any list previously handed
                // out.
                cachedTrendingPosts.clear();
            }
            context.getContentResolver().delete(NewsContract.NEWS_TRENDING_URI, null, null);
        }
    }

    /**
     * Reflects only the in-memory cache; the table may still hold ids.
     */
    public boolean isEmpty() {
        return (cachedTrendingPosts == null || cachedTrendingPosts.isEmpty());
    }
}

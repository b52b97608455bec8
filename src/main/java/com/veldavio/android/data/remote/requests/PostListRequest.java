/*
 * Loads one page of posts for a category as an Rx OnSubscribe, using the service set through
 * Request.setService. call builds query parameters from the preload preference, language, trending
 * flag, screen size and network type, converts the response body into posts, and can store them,
 * notifying observers of the category URI. On the first page of the "latest" category, it also
 * clears and rebuilds the trending set and puts the trending posts in front of the emitted list.
 * It emits one list and then unsubscribes.
 */
package com.veldavio.android.data.remote.requests;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.db.repository.FeedRepository;
import com.veldavio.android.db.repository.PostRepository;
import com.veldavio.android.db.repository.TrendingRepository;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.parser.PostConverter;
import com.veldavio.android.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;

import rx.Subscriber;

/**
 * Request posts for categories from backend
 */

public class PostListRequest extends Request<List<Post>> {

    private static final String TAG = PostListRequest.class.getSimpleName();

    private Category category;
    private boolean isPreload;
    private int pageToLoad;
    private PreferencesManager.AppLanguage language;
    /**
     * This default and the two below apply only to the four-argument constructor; the
     * seven-argument one overrides all three.
     */
    private boolean showTrending = true;
    private int postPerPage = 20;
    private boolean insertToDatabase = true;
    private WeakReference<Context> contextWeakReference;

    public PostListRequest (Context context, Category category, int page, int postPerPage, boolean isPreload, boolean showTrending, boolean insertToDatabase) {
        super();
        this.category = category;
        this.pageToLoad = page;
        this.isPreload = isPreload;
        this.postPerPage = postPerPage;
        // The language is fixed when the request is built, so a later change of language does not
        // affect it.
        language = PreferencesManager.getInstance().getCurrentLanguage(context);
        this.showTrending = showTrending;
        this.insertToDatabase = insertToDatabase;
        contextWeakReference = new WeakReference<Context>(context);
    }

    public PostListRequest(Context context,Category category,int page, boolean isPreload) {
        this.category = category;
        this.pageToLoad = page;
        this.isPreload = isPreload;
        language = PreferencesManager.getInstance().getCurrentLanguage(context);
        contextWeakReference = new WeakReference<Context>(context);
    }

    @Override
    public void call(Subscriber<? super List<Post>> subscriber) {
        // With no category or a collected context, nothing is emitted and the subscriber is not
        // unsubscribed.
        if (category != null && contextWeakReference.get() != null) {
            Map<String, String> queryMap = new HashMap<String, String>();
            // Full posts (short=0) are asked for only when preloading is requested and the preload
            // preference is on; otherwise short=1.
            if (isPreload && PreferencesManager.getInstance().getPreloadState(contextWeakReference.get())) {
                queryMap.put("short", "0");
            } else {
                queryMap.put("short", "1");
            }
            // With no current language, the lang parameter is left out.
            if (language != null) {
                queryMap.put("lang", language.getLocale());
            }
            queryMap.put("showTrending", showTrending ? "1" : "0");
            Point screenSize = Utils.getDisplaySize(contextWeakReference.get());
            queryMap.put("screenWidth", String.valueOf(screenSize.x));
            queryMap.put("screenHeight", String.valueOf(screenSize.y));
            queryMap.put("connection", String.valueOf(Utils.getNetworkType(contextWeakReference.get())));
            // The service must have been set before subscription.
            Response response = service.getPostsByCategory(category.getSlug(), pageToLoad , postPerPage, queryMap);
            // A null response or body emits nothing.
            if (response != null && response.getBody() != null) {
                SystemClock.elapsedRealtime();
                List<Post> retrievedPosts = new PostConverter().convertBodyToPosts(response.getBody());
                if (insertToDatabase) {
                    // Trending marks are cleared only when page 1 of "latest" actually returned
                    // posts, and before the new posts are inserted.
                    if (!retrievedPosts.isEmpty() && pageToLoad == 1 && category.getSlug().equals("latest")) {
                        PostRepository.getInstance().deletePostsFromTrending(contextWeakReference.get());
                        TrendingRepository.getInstance().clearTrendingPosts(contextWeakReference.get());
                    }
                    for (Post post : retrievedPosts) {
                        PostRepository.getInstance().insertPostWithCategory(contextWeakReference.get(), post, language, category.getId());
                        // The content and trending flag are cleared on the emitted objects after
                        // they are stored, so subscribers get them without content.
                        post.setContent(null);
                        post.setTrending(false);
                    }
                    Uri categoryUri = Uri.withAppendedPath(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM, String.valueOf(category.getId()));
                    if (categoryUri != null && contextWeakReference.get() != null) {
                        contextWeakReference.get().getContentResolver().notifyChange(categoryUri, null);
                    }
                    // This runs even when the page came back empty, and, like the block above,
                    // only when insertToDatabase is set.
                    if (pageToLoad == 1 && category.getSlug().equals("latest")) {
                        List<Post> trendingPosts = FeedRepository.getInstance().loadTrendingPosts(contextWeakReference.get());
                        if (trendingPosts != null) {
                            TrendingRepository.getInstance().setTrendingPosts(contextWeakReference.get(), trendingPosts);
                            // The trending posts go in front: 3 trending posts and a 20-post page
                            // emit 23 posts, the trending ones first.
                            retrievedPosts.addAll(0, TrendingRepository.getInstance().getTrendingPosts(contextWeakReference.get()));
                        }
                    }
                }
                // onCompleted is never sent; the single onNext is followed by unsubscribe.
                subscriber.onNext(retrievedPosts);
                subscriber.unsubscribe();
            }
        }
    }
}

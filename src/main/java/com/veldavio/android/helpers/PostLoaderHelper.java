package com.veldavio.android.helpers;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.veldavio.android.AppHelper;
import com.veldavio.android.adapters.BaseNewsAdapter;
import com.veldavio.android.data.DataProvider;
import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.requests.PostListRequest;
import com.veldavio.android.loaders.FeedPostsLoader;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.ui.fragments.ListFragmentCore;

import java.util.List;

/**
 * Loads the pages of one category's feed: from the server (PostListRequest, answered to the
 * fragment's request listener, which calls requestExecuted) or from the cache (FeedPostsLoader,
 * answered to the fragment's loader callbacks). The fragment calls incrementPage once a page has
 * added posts, so the page number is always the page to load next.
 */
public class PostLoaderHelper {

    private final Context mContext;
    private final LoaderManager mLoaderManager;
    private final LoaderManager.LoaderCallbacks<Object> mLoaderCallbacks;
    private final ResponseCallback<List<Post>> mRequestListener;

    private Category mCategory;
    private int mPage = FeedPostsLoader.FIRST_PAGE;
    private boolean mRequestInProcess;

    /**
     * The fragment builds its adapter after this helper and replaces it on theme changes, so pages
     * are counted here rather than read from the adapter.
     */
    public PostLoaderHelper(Context context, LoaderManager loaderManager,
                            LoaderManager.LoaderCallbacks<Object> loaderCallbacks,
                            ResponseCallback<List<Post>> requestListener, BaseNewsAdapter adapter) {
        mContext = context;
        mLoaderManager = loaderManager;
        mLoaderCallbacks = loaderCallbacks;
        mRequestListener = requestListener;
    }

    public void setCategory(Category category) {
        mCategory = category;
    }

    /**
     * Online the first page comes from the server, with the refresh spinner on so that the answer
     * replaces the list; offline it comes from the cache.
     */
    public void loadFirstPage(SwipeRefreshLayout refreshLayout) {
        mPage = FeedPostsLoader.FIRST_PAGE;
        if (AppHelper.getInstance().hasConnection(mContext)) {
            refreshLayout.setRefreshing(true);
            requestPage();
        } else {
            loadCachedNextPage();
        }
    }

    public void loadNextPage(boolean fromServer) {
        if (fromServer) {
            requestPage();
        } else {
            loadCachedNextPage();
        }
    }

    /**
     * The cache answers with every stored post up to the page, which replaces the list.
     */
    public void loadCachedNextPage() {
        if (mCategory == null) {
            return;
        }
        mLoaderManager.restartLoader(ListFragmentCore.POSTS_CACHED_LOADER_ID, new FeedPostsLoader.Builder()
                .setCategoryId(mCategory.getId())
                .setCategorySlug(mCategory.getSlug())
                .setPage(mPage)
                .build(), mLoaderCallbacks);
    }

    public void pullToRefresh() {
        mPage = FeedPostsLoader.FIRST_PAGE;
        requestPage();
    }

    public void incrementPage() {
        mPage++;
    }

    public void requestExecuted() {
        mRequestInProcess = false;
    }

    public boolean requestInProcess() {
        return mRequestInProcess;
    }

    public boolean isFirstPage() {
        return mPage == FeedPostsLoader.FIRST_PAGE;
    }

    private void requestPage() {
        if (mCategory == null) {
            return;
        }
        mRequestInProcess = true;
        DataProvider.getInstance().executeRequest(new PostListRequest(mContext, mCategory, mPage, true), mRequestListener);
    }
}

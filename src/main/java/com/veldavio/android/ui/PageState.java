package com.veldavio.android.ui;

import com.veldavio.android.loaders.FeedPostsLoader;

/**
 * Paging state of an endless list: the page to load next, whether a load runs, whether the last
 * one succeeded and whether the end was reached. Each successful load moves on one page.
 */
public class PageState {

    private int mPageToLoad = FeedPostsLoader.FIRST_PAGE;
    private boolean mInProgress;
    private boolean mLoadedSuccessful = true;
    private boolean mNoMorePosts;

    public int getPageToLoad() {
        return mPageToLoad;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public void setInProgress(boolean inProgress) {
        mInProgress = inProgress;
    }

    public boolean isLoadedSuccessful() {
        return mLoadedSuccessful;
    }

    public void setLoadedSuccess(boolean loadedSuccessful) {
        mLoadedSuccessful = loadedSuccessful;
        if (loadedSuccessful) {
            mPageToLoad++;
        }
    }

    public boolean isNoMorePosts() {
        return mNoMorePosts;
    }

    public void setNoMorePosts() {
        mNoMorePosts = true;
    }

    public void resetNoMorePosts() {
        mNoMorePosts = false;
    }

    public void reset() {
        mPageToLoad = FeedPostsLoader.FIRST_PAGE;
        mInProgress = false;
        mLoadedSuccessful = true;
        mNoMorePosts = false;
    }
}

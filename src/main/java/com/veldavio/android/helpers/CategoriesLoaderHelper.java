/*
 * Keeps a category pager in step with locally stored categories while a server refresh runs
 * alongside. loadCategoriesFromServer starts or restarts the local loader and also sends a
 * RoboSpice request. The loader's result fills the adapter and re-selects the remembered category,
 * while the request listener only clears the loading and error state. A content observer on the
 * categories URI reloads from the database whenever that data changes. onStart starts the spice
 * manager and registers the observer, and onStop undoes both. Two in-progress flags decide whether
 * a null local result counts as an error.
 */
package com.veldavio.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;

import com.veldavio.android.adapters.TabsPagerAdapter;
import com.veldavio.android.data.remote.requests.GetCategoriesRequest;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.loaders.ActiveCategoriesLoader;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.services.OfflineSupportService;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CategoriesLoaderHelper implements LoaderManager.LoaderCallbacks<List<Category>> {

    private static final int CATEGORIES_LOADER_ID = 1;

    /**
     * Set when a server request or a local load begins and cleared when it ends; onLoadFinished
     * reports an error for a null result only when no server request is still pending.
     */
    private boolean isServerLoadingInProgress;
    private boolean isLocalLoadingInProgress;
    /**
     * The first reload uses initLoader and every later one uses restartLoader, so repeat calls
     * re-query the database instead of redelivering the cached result.
     */
    private boolean isFirstLoad = true;

    private LoaderManager mLoaderManager;
    private Context mContext;
    private ViewPager mCategoriesPager;
    private TabsPagerAdapter mCategoriesAdapter;
    /**
     * Category to select after each local load; zero or a negative value means no page is forced.
     */
    private long mSelectedCategoryId;

    private SupportingLayout mSupportingLayout;
    /**
     * Bound to OfflineSupportService, which runs the requests once the manager is started in
     * onStart.
     */
    private SpiceManager mSpiceManager = new SpiceManager(OfflineSupportService.class);
    private ContentObserver mContentObserver;

    public CategoriesLoaderHelper(Context context, ViewPager categoriesPager, LoaderManager loaderManager,
                                  TabsPagerAdapter categoriesAdapter, long selectedCategoryId,
                                  SupportingLayout supportingLayout) {
        mContext = context;
        mLoaderManager = loaderManager;
        mCategoriesPager = categoriesPager;
        mCategoriesAdapter = categoriesAdapter;
        mSelectedCategoryId = selectedCategoryId;
        mSupportingLayout = supportingLayout;
        mContentObserver = new CategoriesObserver(new Handler());
    }

    /**
     * The local reload is started before the network request, so stored categories can appear
     * while the server call is pending. The spinner is forced on only when the adapter is still
     * empty.
     */
    public void loadCategoriesFromServer(boolean showLoading) {
        reloadCategories();
        GetCategoriesRequest categoriesRequest = new GetCategoriesRequest(mContext);
        mSpiceManager.execute(categoriesRequest, new CategoriesRequestListener());
        isServerLoadingInProgress = true;

        if (mCategoriesAdapter.getCount() == 0) {
            mSupportingLayout.setLoading(true);
        }
    }

    public void onStart(Activity activity) {
        mSpiceManager.start(activity);
        mContext.getContentResolver().registerContentObserver(NewsContract.NEWS_CATEGORIES_URI, false, mContentObserver);
    }

    public void onStop() {
        if (mSpiceManager != null && mSpiceManager.isStarted()) {
            mSpiceManager.shouldStop();
        }

        if (mContentObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mContentObserver);
        }
    }

    private void reloadCategories() {
        if (isFirstLoad) {
            mLoaderManager.initLoader(CATEGORIES_LOADER_ID, null, this);
            isFirstLoad = false;
        } else {
            mLoaderManager.restartLoader(CATEGORIES_LOADER_ID, null, this);
        }
    }

    @Override
    public Loader<List<Category>> onCreateLoader(int id, Bundle args) {
        // Every new or restarted loader switches the loading state on, even when the pager already
        // has items.
        isLocalLoadingInProgress = true;
        mSupportingLayout.setLoading(true);
        return new ActiveCategoriesLoader(mContext);
    }

    @Override
    public void onLoadFinished(Loader<List<Category>> loader, List<Category> data) {
        isLocalLoadingInProgress = false;
        // A non-null list, even an empty one, clears the loading and error state and replaces the
        // adapter contents.
        if (data != null) {
            mSupportingLayout.setLoading(false);
            mSupportingLayout.setErrorOccur(false);

            updateCategories(data);
            // The remembered id is mapped to a page index after every load, because a reload can
            // shift positions.
            if (mSelectedCategoryId > 0) {
                final int position = mCategoriesAdapter.getCategoryPositionById(mSelectedCategoryId);
                mCategoriesPager.setCurrentItem(position);
            }
        } else if (!isServerLoadingInProgress) {
            mSupportingLayout.setErrorOccur(true);
        }
    }

    private void updateCategories(@NotNull List<Category> data) {
        mSupportingLayout.setLoading(false);
        mSupportingLayout.setErrorOccur(false);
        mCategoriesAdapter.updateWithItems(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Category>> loader) {
        // do nothing
    }

    public final class CategoriesRequestListener implements RequestListener<List> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // On failure the error view appears only when the pager is empty, so categories that
            // are already shown stay visible.
            if (mCategoriesAdapter.getCount() == 0) {
                mSupportingLayout.setLoading(false);
                mSupportingLayout.setErrorOccur(true);
            }
            isServerLoadingInProgress = false;
        }

        @Override
        public void onRequestSuccess(List categories) {
            mSupportingLayout.setLoading(false);
            mSupportingLayout.setErrorOccur(false);
            isServerLoadingInProgress = false;
        }
    }

    @SuppressWarnings("ConstantConditions")
    class CategoriesObserver extends ContentObserver {
        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public CategoriesObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The single-argument callback forwards to the two-argument one, so both paths end in
            // reloadCategories regardless of the uri.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            reloadCategories();
        }
    }
}

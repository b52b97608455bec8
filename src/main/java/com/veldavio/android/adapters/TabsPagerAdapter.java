/*
 * Backs the category tabs with one ListFragment per category and supplies HTML-decoded tab titles.
 * Each fragment built in getItem is also stored under its position until destroyItem drops it, so
 * callers can reach the live page. Out-of-range positions give null for both items and titles.
 */
package com.veldavio.android.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;

import com.veldavio.android.models.db.Category;
import com.veldavio.android.ui.fragments.HomeScreenFragment;
import com.veldavio.android.ui.fragments.ListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private final static String TAG = TabsPagerAdapter.class.getSimpleName();
    /**
     * Holds only pages between createFragment and destroyItem; getCategoryPostPage returns null
     * for any other position.
     */
    private HashMap<Integer, ListFragment> mCachedPages = new HashMap<>();
    private List<Category> categories = new ArrayList<>();
    /**
     * Handed to each fragment when it is created, so setting it later does not reach pages that
     * already exist.
     */
    private HomeScreenFragment.UpdateFeedListener mFeedScrollListener;

    public TabsPagerAdapter(Context mContext, FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the whole category list; cached pages stay keyed by their old positions.
     */
    public void updateWithItems(List<Category> items) {
        categories.clear();
        categories.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return isOutOfBound(position) ? null : createFragment(position);
    }

    @Override
    public int getCount() {
        // Returns the list size, or 0 when the list is null or empty.
        return categories != null && categories.size() > 0 ? categories.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Spanned spanned;
        if (isOutOfBound(position)) {
            spanned = null;
        } else {
            String name = categories.get(position).getName();
            // A null name becomes an empty title instead of being passed to Html.fromHtml.
            spanned = Html.fromHtml(name == null ? "" : name);
        }
        return spanned;
    }

    /**
     * Returns 0 when no category matches, the same result as a match at the first tab.
     */
    public int getCategoryPositionById(long id) {
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return 0;
    }

    private Fragment createFragment(int position) {
        ListFragment categoryPage = ListFragment.newInstance(categories.get(position), position);
        categoryPage.setScrollFeedListener(mFeedScrollListener);
        // Caching by position lets getCategoryPostPage reach this fragment later.
        mCachedPages.put(position, categoryPage);
        return categoryPage;
    }

    public ListFragment getCategoryPostPage(int position) {
        return mCachedPages.get(position);
    }


    public void setFeedScrollListener(HomeScreenFragment.UpdateFeedListener mFeedScrollListener) {
        this.mFeedScrollListener = mFeedScrollListener;
    }

    private boolean isOutOfBound(int position) {
        if (position < 0 || position >= categories.size()) {
            return true;
        }
        return false;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cache entry is dropped before the superclass destroys the page, so lookups stop
        // returning it.
        mCachedPages.remove(position);
        super.destroyItem(container, position, object);
    }
}

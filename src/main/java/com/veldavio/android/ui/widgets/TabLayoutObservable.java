/*
 * Tab layout that builds its tabs from a PagerAdapter's page titles and updates them in place
 * whenever the adapter reports a data change. setTabsFromPagerAdapter only stores the adapter and
 * registers a listener, so no tabs appear until the adapter's first change notification. Each
 * change compares the adapter's current titles with those cached from the previous pass. It
 * replaces tabs whose titles differ, appends new ones and trims tabs beyond the new count, then
 * replaces the cache. The listener is unregistered when the view detaches.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.Log;

import com.veldavio.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TabLayoutObservable extends TabLayout {

    private static final String TAG = TabLayoutObservable.class.getSimpleName();

    /**
     * Titles as of the last compareData pass, index-aligned with the tabs.
     */
    private List<CharSequence> mCachedData;

    private Listener mListener;

    private PagerAdapter mPagerAdapter;

    public TabLayoutObservable(Context context) {
        super(context);
        init();
    }

    public TabLayoutObservable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TabLayoutObservable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mListener = new Listener();
        mCachedData = new ArrayList<>();
    }

    @Override
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        this.mPagerAdapter = adapter;
        adapter.registerDataSetObserver(mListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mListener);
        }
        super.onDetachedFromWindow();
    }

    private class Listener extends DataSetObserver {

        @Override
        public void onChanged() {
            Log.d(TAG, "onChanged()");
            compareData();
        }
    }

    private void compareData() {
        List<CharSequence> inflatedData = inflateCached();

        // On the first pass the cache is empty, so every title is appended as a new tab.
        for (int i = 0; i < inflatedData.size(); i++) {
            if (Utils.isInBounds(mCachedData, i)) {
                CharSequence cachedTitle = mCachedData.get(i);
                CharSequence value = inflatedData.get(i);
                if (!value.equals(cachedTitle)) {
                    removeTabAt(i);
                    addTab(mPagerAdapter.getPageTitle(i), i, false);
                }
            } else {
                addTab(mPagerAdapter.getPageTitle(i), i, false);
            }
        }

        // Example: with cached A,B,C and new A,X, tab 0 is kept and tab 1 is replaced by X. This
        // loop then removes the tab at index 2 once i reaches 2, stopping when the tab count falls
        // to the new size.
        if (mCachedData.size() > inflatedData.size()) {
            ListIterator<CharSequence> iterator = mCachedData.listIterator();
            int i = 0;
            while (iterator.hasNext()) {
                iterator.next();
                if (getTabCount() <= inflatedData.size()) {
                    break;
                }
                if (i >= inflatedData.size()) {
                    removeTabAt(inflatedData.size());
                    iterator.remove();
                }
                i++;
            }
        }

        // The cache now mirrors the adapter for the next comparison.
        mCachedData.clear();
        mCachedData.addAll(inflatedData);
    }

    private void addTab(CharSequence title, int index, boolean setSelected) {
        Tab tab = newTab().setText(title);
        addTab(tab, index, setSelected);
    }


    private List<CharSequence> inflateCached() {
        List<CharSequence> result = new ArrayList<>();
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            result.add(mPagerAdapter.getPageTitle(i));
        }
        return result;
    }
}

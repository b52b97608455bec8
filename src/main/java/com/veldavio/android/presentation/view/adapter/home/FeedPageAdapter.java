/*
 * Pages a FeedFragment for each category, and tabs read their titles from the category names.
 * fillCategories swaps in a new list and notifies the pager. Every page then reports
 * POSITION_NONE, so all pages are rebuilt from the current list.
 */
package com.veldavio.android.presentation.view.adapter.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.veldavio.android.data.entity.Category;
import com.veldavio.android.presentation.view.fragment.feed.view.FeedFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedPageAdapter extends FragmentStatePagerAdapter {

    private List<Category> categoryList = new ArrayList<>();

    public FeedPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        FeedFragment homeFragment = new FeedFragment();

        Bundle args = new Bundle();
        // The whole Category parcelable is stored under the key "categoryId", not a numeric id.
        args.putParcelable("categoryId", categoryList.get(position));
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    public CharSequence getPageTitle(int position) {
        return categoryList.get(position).getName();
    }

    public void fillCategories(List<Category> list) {
        // A null list keeps the current categories but still notifies, so existing pages are
        // rebuilt.
        if (list != null) {
            // The caller's list is stored by reference, not copied.
            this.categoryList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and recreate every fragment on each data
        // change, instead of keeping old pages.
        return POSITION_NONE;
    }
}

/*
 * Pages a PostFragment for each post id. Each page is given the shared share presenter, the post
 * id, the current category id and a flag for whether it is the first page. setPostIds replaces the
 * ids and notifies the pager. Every page then reports POSITION_NONE, so all pages are rebuilt.
 */
package com.veldavio.android.presentation.view.adapter.posts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.veldavio.android.presentation.view.fragment.post.view.PostFragment;
import com.veldavio.android.presentation.view.fragment.posts.presenter.SharePostPresenter;

import java.util.ArrayList;
import java.util.List;

public class PostsPageAdapter extends FragmentStatePagerAdapter {

    private static final int FIRST_PAGE = 0;

    private List<Integer> postIds = new ArrayList<>();

    private int categoryId;
    private SharePostPresenter sharePostPresenter;

    public PostsPageAdapter(FragmentManager fm, SharePostPresenter sharePostPresenter) {
        super(fm);
        this.sharePostPresenter = sharePostPresenter;
    }

    @Override
    public Fragment getItem(int position) {
        PostFragment postFragment = new PostFragment();
        // The presenter is passed in directly, not through the Bundle, so a fragment the system
        // re-creates from saved state would not have it.
        postFragment.setSharePresenter(sharePostPresenter);

        Bundle args = new Bundle();
        args.putInt("p", postIds.get(position));
        args.putInt("categoryId", categoryId);
        // Only position 0 gets true, whatever post it holds.
        args.putBoolean("first_page",position==FIRST_PAGE);

        postFragment.setParameters(args);
        return postFragment;
    }

    /**
     * Nothing is notified here, so only pages created afterwards see the new category.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setPostIds(List<Integer> ids) {
        // The ids are copied into this adapter's own list, so later changes to the caller's list
        // have no effect.
        postIds.clear();
        postIds.addAll(ids);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return postIds.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // This forces every fragment to be recreated when the id list changes.
        return POSITION_NONE;
    }
}

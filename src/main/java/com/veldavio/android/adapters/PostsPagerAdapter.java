/*
 * Pages through posts by keeping only their ids in page order and building a PostFragment for a
 * page on demand. Pages are added one by one or from a list with duplicate ids skipped, and each
 * addition refreshes the pager.
 */
package com.veldavio.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.veldavio.android.models.db.Post;
import com.veldavio.android.ui.fragments.PostFragment;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PostsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * LinkedList gives getLast cheaply; get(i) walks the list.
     */
    private LinkedList<Long> mPostsList = new LinkedList<>();
    /**
     * Overwritten by every addPage(Post), so all pages use the category of the last post added, or
     * 0 when its category is null.
     */
    private long categoryId;

    public PostsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addPage(@NotNull List<Post> list) {
        // Duplicate ids are skipped only here; the single-post overload appends regardless, and
        // every added post triggers its own notifyDataSetChanged.
        for (Post p : list) {
            if (!mPostsList.contains(p.getId()))
                addPage(p);
        }
    }

    public void addPage(@NotNull Post item) {
        categoryId = item.getCategory() != null ? item.getCategory().getId() : 0;
        mPostsList.add(item.getId());
        notifyDataSetChanged();
    }

    public void clear() {
        mPostsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return PostFragment.newInstance(categoryId, getPostId(position), true);
    }

    @Override
    public int getCount() {
        return mPostsList.size();
    }

    /**
     * Returns 0 when the id is absent, the same as a match at the first page; the long is boxed to
     * Long for equals.
     */
    public int getPositionById(long postId) {
        for (int i = 0; i < mPostsList.size(); i++) {
            if (mPostsList.get(i).equals(postId)) return i;
        }
        return 0;
    }

    /**
     * Null when no pages have been added.
     */
    public Long getLastPostId() {
        return !mPostsList.isEmpty() ? mPostsList.getLast() : null;
    }

    public Long getPostId(int position) {
        return mPostsList.get(position);
    }
}

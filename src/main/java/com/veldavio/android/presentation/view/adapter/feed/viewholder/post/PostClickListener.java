package com.veldavio.android.presentation.view.adapter.feed.viewholder.post;

import com.veldavio.android.data.entity.Post;

/**
 * Clicks on a post row of the feed.
 */
public interface PostClickListener {

    void onContentClickEvent(Post post);

    void onBookmarksClickEvent(Post post);
}

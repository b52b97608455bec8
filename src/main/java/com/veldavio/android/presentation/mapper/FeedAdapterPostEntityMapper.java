/*
 * Converts a post list into adapter entries in one pass; the result has exactly as many entries as
 * the input.
 */
package com.veldavio.android.presentation.mapper;

import com.veldavio.android.data.entity.Post;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps posts as feed rows of type POST, keeping their order.
 */
public class FeedAdapterPostEntityMapper {

    public List<BaseFeedAdapterEntity> transform(List<Post> posts) {
        // Sized up front because each post yields one entry; an empty list gives an empty result,
        // and a null list throws NullPointerException.
        List<BaseFeedAdapterEntity> entities = new ArrayList<>(posts.size());
        for (Post post : posts) {
            entities.add(new BaseFeedAdapterEntity<>(post, FeedItemType.POST));
        }
        return entities;
    }
}

package com.veldavio.android.presentation.view.adapter.feed;

import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

/**
 * One row of the feed: the item it shows and its FeedItemType, which is also the row's view type.
 */
public class BaseFeedAdapterEntity<T> {

    private final T entity;
    private final FeedItemType itemType;

    public BaseFeedAdapterEntity(T entity, FeedItemType itemType) {
        this.entity = entity;
        this.itemType = itemType;
    }

    public T getEntity() {
        return entity;
    }

    public FeedItemType getItemType() {
        return itemType;
    }
}

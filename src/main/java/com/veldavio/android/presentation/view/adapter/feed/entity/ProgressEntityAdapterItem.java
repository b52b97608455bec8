package com.veldavio.android.presentation.view.adapter.feed.entity;

import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

/**
 * The trailing progress row of the feed; it carries no data of its own.
 */
public class ProgressEntityAdapterItem extends BaseFeedAdapterEntity<Object> {

    public ProgressEntityAdapterItem(Object entity) {
        super(entity, FeedItemType.PROGRESSBAR);
    }
}

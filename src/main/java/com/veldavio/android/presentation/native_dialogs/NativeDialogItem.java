/*
 * Ties a NativeDialogInfo payload to a feed item type, so a prompt can sit among the feed rows.
 */
package com.veldavio.android.presentation.native_dialogs;

import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

/**
 * Feed row of an in-feed prompt.
 */
public class NativeDialogItem extends BaseFeedAdapterEntity<NativeDialogInfo> {

    /**
     * The type passed in picks which prompt the row shows.
     */
    public NativeDialogItem(NativeDialogInfo info, FeedItemType itemType) {
        super(info, itemType);
    }
}

/*
 * Wraps one adapter list entry: either a post, which gets the POST item type, or a bare item type
 * with no data. Two entries are equal when their types match and either both lack a post or both
 * posts share an id.
 */
package com.veldavio.android.models;

import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.models.db.Post;

public class AdapterItemCustomized {

    private Post mData;
    private int mItemType;

    public AdapterItemCustomized(Post data) {
        // Delegates so the type is set first and the post is attached afterwards.
        this(NewsStyleTypes.POST);
        mData = data;
    }

    public AdapterItemCustomized(int itemType) {
        mItemType = itemType;
    }

    public int getItemType() {
        return mItemType;
    }

    public Post getData() {
        return mData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdapterItemCustomized that = (AdapterItemCustomized) o;

        // Post ids are compared with equals rather than by reference, so a reloaded copy of the
        // same post still matches.
        if (!((mData == null) ? that.mData == null : that.mData != null && mData.getId().equals(that.mData.getId()))) return false;
        return mItemType == that.mItemType;
    }

    @Override
    public int hashCode() {
        int result = mData != null ? mData.hashCode() : 0;
        result = 31 * result + mItemType;
        return result;
    }
}

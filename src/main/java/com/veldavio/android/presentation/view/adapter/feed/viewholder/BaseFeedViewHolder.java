/*
 * Base holder for feed items that stores the item's FeedItemType and an event listener typed to
 * the holder's view model, leaving subclasses to draw that model in setViewModel. The listener is
 * set through setEventListener and released by onDestroy, after which getEventListener returns
 * null until it is set again.
 */
package com.veldavio.android.presentation.view.adapter.feed.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldavio.android.presentation.core.adapter.BaseEventListener;

public abstract class BaseFeedViewHolder<T, A extends BaseEventListener<T>> extends RecyclerView.ViewHolder {

    protected BaseEventListener<T> eventListener;
    private FeedItemType itemType;

    public BaseFeedViewHolder(View itemView, FeedItemType itemType) {
        super(itemView);
        this.itemType = itemType;
    }

    public abstract void setViewModel(T viewModel);

    public BaseEventListener<T> getEventListener() {
        return eventListener;
    }

    public void setEventListener(A eventListener) {
        this.eventListener = eventListener;
    }

    public void onPause() {
        //TODO declare how to work with pause in all items
    }

    public void onDestroy() {
        eventListener = null;
    }

    public FeedItemType getItemType() {
        return itemType;
    }

    public void setItemType(FeedItemType itemType) {
        this.itemType = itemType;
    }
}

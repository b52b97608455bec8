/*
 * Holds the row that shows a loading indicator in the feed; it has no data to bind.
 */
package com.veldavio.android.presentation.view.adapter.feed.viewholder.progress;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;

public class ProgressVH extends RecyclerView.ViewHolder {

    public ProgressVH(View view) {
        super(view);
    }

    /**
     * The entity is accepted only to match the other holders' bind call and is ignored.
     */
    @SuppressWarnings("UnusedParameters")
    public void bind(BaseFeedAdapterEntity entity) {
    }
}

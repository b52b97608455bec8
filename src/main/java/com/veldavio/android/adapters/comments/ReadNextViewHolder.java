/*
 * Wraps a row view for a RecyclerView and does no lookups and attaches no listeners.
 */
package com.veldavio.android.adapters.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ReadNextViewHolder extends RecyclerView.ViewHolder {

    public ReadNextViewHolder(View itemView) {
        super(itemView);
    }
}

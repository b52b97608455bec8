/*
 * Holds the progress row at the end of the comments list; the constructor makes its background
 * transparent, and the row needs no binding.
 */
package com.veldavio.android.presentation.view.adapter.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NurCommentProgressHolder extends RecyclerView.ViewHolder {
    public NurCommentProgressHolder(View itemView) {
        super(itemView);
        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.transparent));
    }
}

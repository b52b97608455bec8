package com.veldavio.android.ui.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row's drag handle is touched, to start dragging that row.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

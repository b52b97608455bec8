package com.veldavio.android.presentation.additional.listener;

/**
 * Adapter side of a drag-to-reorder list.
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);
}

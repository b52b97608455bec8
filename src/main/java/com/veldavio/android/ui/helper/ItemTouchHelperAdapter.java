package com.veldavio.android.ui.helper;

/**
 * Adapter side of a list whose rows are moved by drag and removed by swipe.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Returns true when the item was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

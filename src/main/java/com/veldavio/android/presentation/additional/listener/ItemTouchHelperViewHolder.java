package com.veldavio.android.presentation.additional.listener;

/**
 * Holder side of a drag-to-reorder list: told when its row is picked up and dropped.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}

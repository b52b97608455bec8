package com.veldavio.android.ui.widgets;

/**
 * What the feed asks of its layout manager, whether it lays posts out in a list or in a grid.
 */
public interface CustomLayoutManager {

    /**
     * Adapter position of the first visible item, or RecyclerView.NO_POSITION when none is shown.
     */
    int findFirstVisibleItemPosition();
}

/*
 * Staggered grid that answers CustomLayoutManager with a single first visible position, the
 * minimum of the per-span positions the grid reports.
 */
package com.veldavio.android.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Grid layout of the card feeds.
 */
public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements CustomLayoutManager {

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * The smallest of the first visible positions of all spans.
     */
    @Override
    public int findFirstVisibleItemPosition() {
        // NO_POSITION is -1 and would otherwise always be the smallest, so it is skipped. E.g.
        // spans [NO_POSITION, 4, 3] give 3, while spans that are all NO_POSITION give NO_POSITION.
        int first = RecyclerView.NO_POSITION;
        // Passing null makes the grid allocate an array with one entry per span.
        for (int position : findFirstVisibleItemPositions(null)) {
            if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                first = position;
            }
        }
        return first;
    }
}

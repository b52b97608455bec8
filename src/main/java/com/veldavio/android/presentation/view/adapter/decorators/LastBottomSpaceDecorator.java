/*
 * Adds extra space below only the last adapter item of a RecyclerView, using the pixel amount
 * given to the constructor, while other items keep their offsets unchanged.
 */
package com.veldavio.android.presentation.view.adapter.decorators;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LastBottomSpaceDecorator extends RecyclerView.ItemDecoration {
    private final int bottomDivider;

    public LastBottomSpaceDecorator(int bottomDivider) {
        this.bottomDivider = bottomDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        // With 10 items, only position 9 gets the bottom offset.
        if (itemPosition == count - 1) {
            outRect.bottom = bottomDivider;
        }
    }
}

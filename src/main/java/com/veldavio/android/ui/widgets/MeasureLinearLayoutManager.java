/*
 * Sizes a vertical RecyclerView by creating, measuring and recycling every item, then fitting the
 * total to the parent's measure spec. Laying out the rows stays with LinearLayoutManager.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical list that, when its height is not fixed, is as tall as all its rows together, so that
 * it can stand inside a scroll view.
 */
public class MeasureLinearLayoutManager extends LinearLayoutManager {

    public MeasureLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    /**
     * Returning false makes RecyclerView call the onMeasure below instead of running its own
     * auto-measure pass.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Each item is bound and measured, so the cost grows with the item count. An empty list
        // measures as its padding alone.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
            // An UNSPECIFIED parent height lets each row take its natural height, whatever limit
            // the list itself has.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    getPaddingTop() + getPaddingBottom(), params.height);
            view.measure(childWidthSpec, childHeightSpec);
            width = Math.max(width, view.getMeasuredWidth() + params.leftMargin + params.rightMargin);
            // Rows stack, so heights and vertical margins add up, while the width is that of the
            // widest row.
            height += view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // Returns the view to the pool so the later layout pass can reuse it.
            recycler.recycleView(view);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // With rows totalling 800 px, EXACTLY 600 gives 600, AT_MOST 500 gives 500 and UNSPECIFIED
        // keeps 800.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }
}

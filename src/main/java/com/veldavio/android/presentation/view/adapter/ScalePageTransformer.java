/*
 * Shrinks ViewPager pages vertically by their distance from the centre: the scale is 1.0 at
 * position 0 and falls by 0.15 per page of offset, so a page at ±1 gets 0.85, and the result never
 * goes below zero.
 */
package com.veldavio.android.presentation.view.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float SMALL_SCALE = 0.85f;
    private static final float BIG_SCALE = 1.0f;
    private static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

    @Override
    public void transformPage(View page, float position) {
        float scaleFactor;

        if (position > 0) {
            scaleFactor = BIG_SCALE - position * DIFF_SCALE;
        } else {
            scaleFactor = BIG_SCALE + position * DIFF_SCALE;
        }
        scaleFactor=scaleFactor<0?0:scaleFactor;

        page.setScaleY(scaleFactor);
    }
}

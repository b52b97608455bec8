/*
 * Makes a CoordinatorLayout child move up out of the way of a Snackbar while it is shown, and
 * animates the child back down when the Snackbar is removed.
 */
package com.veldavio.android.presentation.view.behaviour;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior {

    public MoveUpwardBehavior() {
    }

    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The child is raised by the part of the Snackbar that is visible. For example, a 120px
        // Snackbar at translation 0 gives min(0, -120) = -120. While it is still fully off-screen
        // at translation 120, the result is min(0, 0) = 0. Clamping at 0 means the child is never
        // pushed down.
        float translationY = Math.min(0, ViewCompat.getTranslationY(dependency) - dependency.getHeight());
        ViewCompat.setTranslationY(child, translationY);
        // Returning true tells the layout that the child's position changed.
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        ViewCompat.animate(child).translationY(0).start();
    }

}

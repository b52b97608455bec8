/*
 * Behaviour for a floating action button inside a CoordinatorLayout that also follows the view
 * with id ad_representer. While that view has height, the button is lifted to sit on top of it.
 * When the view collapses to zero height, the button returns to the Y it had before its first
 * lift. Vertical nested scrolls are accepted in addition to whatever the base behaviour accepts.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.veldavio.android.R;

public class ScrollAwareBehaviorFloatButton extends FloatingActionButton.Behavior {

    private static final String TAG = ScrollAwareBehaviorFloatButton.class.getSimpleName();

    private Context mContext;
    /**
     * Y of the button before its first lift; -1 means it has not been recorded yet.
     */
    private float mPositionFloatButton = -1;

    public ScrollAwareBehaviorFloatButton(Context context, AttributeSet attrs) {
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Adds the ad view as a dependency so CoordinatorLayout calls onDependentViewChanged when
        // that view moves or resizes.
        return super.layoutDependsOn(parent, child, dependency) || dependency.getId() == R.id.ad_representer;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton fabButton, View dependency) {
        boolean result = super.onDependentViewChanged(parent, fabButton, dependency);
        if (dependency.getId() == R.id.ad_representer) {
            // getY and setY need API 11, so older devices keep only the base behaviour's
            // positioning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (dependency.getHeight() != 0) {
                    // Recorded only once, so repeated changes while the ad is shown don't
                    // overwrite the original position with an already lifted value.
                    if (mPositionFloatButton == -1) {
                        mPositionFloatButton = fabButton.getY();
                    }
                    // Places the button's bottom edge at the ad's top: an ad top of 1800 and a
                    // button height of 150 give a Y of 1650.
                    fabButton.setY(dependency.getTop() - fabButton.getHeight());
                } else if (mPositionFloatButton != -1) {
                    fabButton.setY(mPositionFloatButton);
                }
            }

        }
        return result;
    }
}

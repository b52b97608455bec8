/*
 * Maps the integers 0, 1 and 2 to the swipe-refresh directions TOP, BOTTOM and BOTH.
 */
package com.veldavio.android.ui.widgets.swipe_refresh_bottom;

public enum  SwipeRefreshLayoutDirection {
    TOP(0), BOTTOM(1), BOTH(2);

    private int mValue;

    SwipeRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipeRefreshLayoutDirection getFromInt(int value) {
        for (SwipeRefreshLayoutDirection direction : SwipeRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        // Any value with no matching constant falls back to BOTH.
        return BOTH;
    }
}

package com.veldavio.android.presentation.additional.listener;

/**
 * Asked by the activity on a back press before it handles the press itself.
 */
public interface ActivityBackPressedListener {

    /**
     * Returns true when the back press was consumed.
     */
    boolean onActivityBackPressed();
}

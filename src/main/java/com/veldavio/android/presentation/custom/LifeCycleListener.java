package com.veldavio.android.presentation.custom;

public interface LifeCycleListener {

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Returns true when the back press was consumed.
     */
    boolean onBackPressed();

    void userVisibilityHint(boolean isVisible);
}

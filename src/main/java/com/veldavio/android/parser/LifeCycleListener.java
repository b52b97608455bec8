package com.veldavio.android.parser;

public interface LifeCycleListener {

    void onResume();

    void onPause();

    void onDestroy();

    void onBackPressed();

    void userVisibilityHint(boolean isVisible);
}

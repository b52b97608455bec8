package com.veldavio.android.presentation.core;

/**
 * What a list screen is loading at the moment.
 */
public enum LoadingState {
    IDLE,
    LOADING,
    LOADING_MORE,
    REFRESH
}

package com.veldavio.android.presentation.core.presenter;

/**
 * Holds the view of type V while it is attached. getView() returns null once onDestroy has run
 * or before setView was called.
 */
public abstract class BasePresenter<V> {

    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    protected abstract void onResume();

    protected abstract void onPause();

    public void onDestroy() {
        view = null;
    }
}

/*
 * Base for views that render one content element of type T inside an activity. Subclasses supply
 * getView, and the lifecycle callbacks default to no-ops, with onDestroy only logging the
 * instance.
 */
package com.veldavio.android.presentation.view.elements;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.veldavio.android.presentation.custom.LifeCycleListener;

import timber.log.Timber;

public abstract class AbstractElementView<T> implements LifeCycleListener {

    protected Activity activity;
    private T element;

    public AbstractElementView(Activity activity, T element) {
        this.activity = activity;
        this.element = element;
    }

    public T getElement() {
        return element;
    }


    @Nullable
    public abstract View getView();

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller unless a subclass overrides this.
        return false;
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy %s", this);
    }

    @Override
    public void userVisibilityHint(boolean visible) {

    }
}

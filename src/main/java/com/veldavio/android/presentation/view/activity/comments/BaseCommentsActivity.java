/*
 * Base screen for the comments flow: it inflates the layout each subclass names, tracks whether
 * the screen sits between onResume and onPause, and shows or hides the soft keyboard. Subclasses
 * supply only getLayoutResId, and because onCreate sets the content view there, a subclass can
 * look up its views right after calling super.onCreate.
 */
package com.veldavio.android.presentation.view.activity.comments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseCommentsActivity extends AppCompatActivity
        implements BaseCommentsActivityView {

    private boolean isBaseResumed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBaseResumed = true;
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause and set after super.onResume, so it reads true
        // only while the activity is fully resumed.
        isBaseResumed = false;
        super.onPause();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus nothing happens, since there is no window token to hide the
        // keyboard from.
        View currentFocusedView = getCurrentFocus();
        if (currentFocusedView != null) {
            currentFocusedView.clearFocus();
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void showKeyboard(View focusingView) {
        focusingView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(focusingView, 0);
    }

    public boolean isBaseResumed() {
        return isBaseResumed;
    }

    protected abstract @LayoutRes int getLayoutResId();
}

/*
 * Keyboard control that each comments screen built on BaseCommentsActivity provides.
 */
package com.veldavio.android.presentation.view.activity.comments;

import android.view.View;

public interface BaseCommentsActivityView {

    void hideKeyboard();

    void showKeyboard(View view);

}

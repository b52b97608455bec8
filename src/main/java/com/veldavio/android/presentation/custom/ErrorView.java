/*
 * Styles itself in code as centered 16sp text. It is clickable, so a listener set by its owner
 * catches taps anywhere on it.
 */
package com.veldavio.android.presentation.custom;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.veldavio.android.R;

/**
 * Tells that loading failed; the whole view is the retry button.
 */
public class ErrorView extends TextView {

    public ErrorView(Context context) {
        super(context);
        setText(R.string.error_view_text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setGravity(Gravity.CENTER);
        // This is 16dp in pixels for the screen's density, for example 32 at a density of 2.0, cut
        // to an int.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setClickable(true);
    }
}

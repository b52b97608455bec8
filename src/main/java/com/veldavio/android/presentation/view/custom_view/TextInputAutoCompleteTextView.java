/*
 * Fills in the keyboard's hint text when the field is wrapped in a TextInputLayout. Such a field
 * usually gets its hint from the wrapping layout, so the base input connection has none. In that
 * case this view reads the hint from its direct parent and copies it into EditorInfo.
 */
package com.veldavio.android.presentation.view.custom_view;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * AutoCompleteTextView that overrides onCreateInputConnection to set EditorInfo.hintText.
 */
class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public TextInputAutoCompleteTextView(Context context) {
        super(context);
    }

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // An explicit hint is kept. No connection means there is nothing to describe to the
        // keyboard.
        if (ic != null && outAttrs.hintText == null) {
            // If we don't have a hint and our parent is a TextInputLayout, use its hint for the
            // EditorInfo.hintText
            ViewParent parent = getParent();
            // Only the direct parent is checked, so a layout nested any deeper between this field
            // and the TextInputLayout is not found.
            if (parent instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }
        return ic;
    }
}

/*
 * An AppCompatEditText with the three standard view constructors and no added behaviour, so it can
 * be built in code or inflated from a layout, with or without a default style attribute.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Text field in which a comment is typed.
 */
public class CommentField extends AppCompatEditText {

    public CommentField(Context context) {
        super(context);
    }

    /**
     * The constructor used when the field is inflated from a layout.
     */
    public CommentField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

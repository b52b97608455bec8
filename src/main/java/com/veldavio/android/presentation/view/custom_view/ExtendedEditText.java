/*
 * Draws a fixed prefix string in front of an edit text's input. The constructor reads the prefix
 * from the layout attributes and widens the left padding by the prefix's measured width, so typed
 * text begins after it. onDraw then paints the prefix at the original left padding, in the hint
 * color or a color set later.
 */
package com.veldavio.android.presentation.view.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldavio.android.R;

/**
 * Edit text that shows a fixed prefix (app:prefix, e.g. a phone code) before the input; the
 * prefix is not part of getText().
 */
public class ExtendedEditText extends AppCompatEditText {

    private String prefix;
    private int prefixTextColor;
    /**
     * Left padding from before the prefix width was added; onDraw draws the prefix at this offset.
     */
    private int textStart;

    public ExtendedEditText(Context context) {
        this(context, null);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedEditText);
        prefix = a.getString(R.styleable.ExtendedEditText_prefix);
        a.recycle();
        // Read once here, so a later change of the hint color does not reach the prefix unless
        // setPrefixTextColor is called.
        prefixTextColor = getCurrentHintTextColor();
        textStart = getPaddingLeft();
        if (!TextUtils.isEmpty(prefix)) {
            // The input starts after the prefix.
            setPadding(textStart + (int) Math.ceil(getPaint().measureText(prefix)),
                    getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    public void setPrefixTextColor(int color) {
        prefixTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(prefix)) {
            Paint paint = getPaint();
            // This is the paint the input text uses, so its color is put back after the prefix is
            // drawn; otherwise the input's next draw would take the prefix color.
            int textColor = paint.getColor();
            paint.setColor(prefixTextColor);
            // Adding getScrollX() cancels the horizontal scroll of the canvas, so the prefix stays
            // put while long input scrolls. getLineBounds(0, null) returns the first line's
            // baseline, so the prefix shares it.
            canvas.drawText(prefix, getScrollX() + textStart, getLineBounds(0, null), paint);
            paint.setColor(textColor);
        }
    }
}

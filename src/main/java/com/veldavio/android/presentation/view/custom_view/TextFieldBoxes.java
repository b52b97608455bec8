package com.veldavio.android.presentation.view.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.R;

/**
 * Box around the edit text it holds in the layout: an optional end icon button (app:endIcon) on
 * the right and an error line below. The error goes away as soon as the text changes.
 */
public class TextFieldBoxes extends LinearLayout {

    private static final int ERROR_COLOR = Color.rgb(0xD3, 0x2F, 0x2F);

    private final ImageButton endIconImageButton;
    private final TextView errorLabel;
    private EditText editText;

    public TextFieldBoxes(Context context) {
        this(context, null);
    }

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        endIconImageButton = new ImageButton(context);
        endIconImageButton.setBackgroundColor(Color.TRANSPARENT);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextFieldBoxes);
        int endIcon = a.getResourceId(R.styleable.TextFieldBoxes_endIcon, 0);
        a.recycle();
        if (endIcon != 0) {
            setEndIcon(endIcon);
        } else {
            endIconImageButton.setVisibility(GONE);
        }

        errorLabel = new TextView(context);
        errorLabel.setTextColor(ERROR_COLOR);
        errorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorLabel.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The edit text from the layout goes into a row with the end icon, the error line below.
        View child = getChildAt(0);
        removeView(child);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.addView(child, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(endIconImageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = (EditText) child;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setError(null, false);
            }
        });
    }

    /**
     * Shows the error under the field, or removes it when errorText is empty; giveFocus moves the
     * focus to the field.
     */
    public void setError(String errorText, boolean giveFocus) {
        errorLabel.setText(errorText);
        errorLabel.setVisibility(TextUtils.isEmpty(errorText) ? GONE : VISIBLE);
        if (giveFocus) {
            setHasFocus(true);
        }
    }

    public void setHasFocus(boolean hasFocus) {
        if (hasFocus) {
            editText.requestFocus();
        } else {
            editText.clearFocus();
        }
    }

    public ImageButton getEndIconImageButton() {
        return endIconImageButton;
    }

    public void setEndIcon(@DrawableRes int resourceId) {
        endIconImageButton.setImageResource(resourceId);
        endIconImageButton.setVisibility(VISIBLE);
    }
}

/*
 * Vertical placeholder that holds a centred message, an indeterminate progress bar and an
 * ErrorView, to show a loading, empty or error state. It starts with all three hidden.
 * setLoading(true) and setErrorOccur hide the message, while showText changes only the message, so
 * callers switch states by calling these in sequence.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.custom.ErrorView;

import org.jetbrains.annotations.NotNull;

public class SupportingLayout extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mTextView;
    private ErrorView mErrorView;

    public SupportingLayout(Context context) {
        super(context);
        init();
    }

    public SupportingLayout(@NotNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mTextView = new TextView(getContext());
        // Default message until setText replaces it.
        mTextView.setText(R.string.no_data);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mTextView);
        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setIndeterminate(true);
        addView(mProgressBar);
        mErrorView = new ErrorView(getContext());
        // Fixed id so the error view can be found through findViewById from outside this class.
        mErrorView.setId(R.id.error_view);
        mErrorView.setVisibility(GONE);
        addView(mErrorView);
        setLoading(false);
        showText(false);
    }

    public void setLoading(boolean showProgress) {
        mProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        if (showProgress) {
            showText(false);
        }
    }

    public void showText(boolean showText) {
        mTextView.setVisibility(showText ? View.VISIBLE : View.GONE);
    }

    public void setText(int textId) {
        mTextView.setText(textId);
    }

    public void setErrorClickListener(View.OnClickListener l) {
        mErrorView.setOnClickListener(l);
    }

    /**
     * Hides the message and the progress bar first, so a shown error is the only visible child;
     * passing false leaves all three hidden.
     */
    public void setErrorOccur(boolean isErrorOccur) {
        showText(false);
        setLoading(false);
        mErrorView.setVisibility(isErrorOccur ? VISIBLE : GONE);
    }
}

/*
 * A vertical stack of a message text, an indeterminate spinner and an error view, where the public
 * setters switch which of the three is visible. setLoading and setErrorOccur each hide the message
 * before they change their own child, so the spinner and the error view replace the message rather
 * than appear beside it.
 */
package com.veldavio.android.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldavio.android.R;

public class SupportingLayout extends LinearLayout {

    private TextView tvMessage;
    private ProgressBar progressBar;
    private ErrorView errorView;

    public SupportingLayout(Context context) {
        super(context);
        init();
    }

    public SupportingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Children are added in the order message, spinner, error view, and that order fixes their
     * top-to-bottom placement in the vertical layout.
     */
    private void init() {
        setOrientation(VERTICAL);
        tvMessage = new TextView(getContext());
        tvMessage.setText(R.string.no_data);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(tvMessage);

        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        addView(progressBar);

        errorView = new ErrorView(getContext());
        // A fixed id lets the error view be found by id from the view hierarchy.
        errorView.setId(R.id.error_view);
        errorView.setVisibility(GONE);
        addView(errorView);

        // With false, setLoading only hides the spinner and leaves the message alone, so
        // showText(false) is still needed to start with all three children hidden.
        setLoading(false);
        showText(false);
    }

    /**
     * True shows the spinner and hides the message, while false hides only the spinner and leaves
     * the message as it was; the error view is untouched in both cases.
     */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            showText(false);
        }
    }

    public void showText(boolean show) {
        tvMessage.setVisibility(show ? VISIBLE : GONE);
    }

    public void setText(int resId) {
        tvMessage.setText(resId);
    }

    public void setErrorClickListener(OnClickListener onClickListener) {
        errorView.setOnClickListener(onClickListener);
    }

    /**
     * Passing false hides all three children.
     */
    public void setErrorOccur(boolean error) {
        showText(false);
        setLoading(false);
        errorView.setVisibility(error ? VISIBLE : GONE);
    }
}

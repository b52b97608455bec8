/*
 * Builds a horizontal quote block in code: on the left, a citation-mark image stretched to the
 * row's height, and on the right a text view that renders HTML with coloured, clickable links. The
 * text size is scaled by the user's text-size preference. The constructor calls init, which
 * creates both children, so setText can be used as soon as the view is constructed to replace the
 * quote content.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.MovementCheck;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.utils.Utils;

public class QuotedLayout extends LinearLayout{

    private TextView mQuoteTextView;

    private ImageView mScalableLeftCitationMark;

    /**
     * Drawable shown as the left mark; initScalableLeftCitationMark leaves the image view empty
     * when this is -1.
     */
    private int mDrawableLeftResId = R.drawable.citation_mark;
    private int mQuoteTextColor = R.color.quote_text_color;

    public QuotedLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Parses the HTML on each call and replaces the whole text; links become clickable through the
     * movement method set in initQuotedTextView.
     */
    public void setText(String coreHtml) {
        mQuoteTextView.setText(Html.fromHtml(coreHtml));
    }

    private void init() {
        // Both children must exist before addView, and the image is added first so it sits left of
        // the text in the horizontal row.
        initLayout();
        initScalableLeftCitationMark();
        initQuotedTextView();

        addView(mScalableLeftCitationMark);
        addView(mQuoteTextView);
    }

    private void initLayout() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom and right margins equal the dimension in px and the left margin is twice that, so
        // 16px gives a left margin of 32px.
        layoutParams.bottomMargin = layoutParams.rightMargin =
                Utils.getHeightInPx(getContext(),
                        R.dimen.activity_vertical_margin);
        layoutParams.leftMargin = layoutParams.rightMargin * 2;
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
    }

    private void initScalableLeftCitationMark() {
        mScalableLeftCitationMark = new ImageView(getContext());
        // Wrap-content width with match-parent height, plus FIT_XY scaling, stretches the mark
        // vertically to the height of the row, which the text decides.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mScalableLeftCitationMark.setLayoutParams(layoutParams);
        mScalableLeftCitationMark.setScaleType(ImageView.ScaleType.FIT_XY);

        if (mDrawableLeftResId != -1) {
            mScalableLeftCitationMark.setImageResource(mDrawableLeftResId);
        }
    }

    private void initQuotedTextView() {
        // Base size in px times the preference scale, truncated, so 42px at 1.15 gives 48.3 and is
        // set as 48px. It is read once here, so a later preference change does not resize an
        // existing quote.
        int newSize = (int) (
                getContext().getResources().getDimensionPixelSize(R.dimen.post_text_size)
                        * PreferencesManager.getInstance().getTextSizeProperty(getContext()).getScale());
        mQuoteTextView = new TextView(getContext());
        mQuoteTextView.setMovementMethod(MovementCheck.getInstance());
        mQuoteTextView.setLinkTextColor(getContext().getResources().getColor(R.color.quote_link_color));
        mQuoteTextView.setLinksClickable(true);
        mQuoteTextView.setTextColor(getContext().getResources().getColor(mQuoteTextColor));
        mQuoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        mQuoteTextView.setLineSpacing(Utils.convertDpToPx(getContext(), 4), 1.0f);
        mQuoteTextView.setTypeface(Utils.getTypefaceRegular(getContext()));
    }
}

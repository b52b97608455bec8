/*
 * Holds the views of a compact post row: image, title, badge label, date, view count and bookmark
 * icon. Typefaces are fetched once per holder, medium for the title and regular for the date and
 * views. One click listener serves both the whole row and the bookmark icon, so it has to check
 * which view was clicked.
 */
package com.veldavio.android.adapters.view_holders.compact;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.utils.Utils;

public class ViewHolderCompact extends ViewHolderBase {

    private static final String TAG = ViewHolderCompact.class.getSimpleName();

    public ImageView iv;
    public TextView tvTitle;
    public TextView tvBadgeLabel;
    public TextView tvDate;
    public TextView tvViews;
    public ImageView ivBookmark;

    public ViewHolderCompact(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        Typeface fontRegular = Utils.getTypefaceRegular(itemView.getContext());
        Typeface fontMedium = Utils.getTypefaceMedium(itemView.getContext());

        itemView.setOnClickListener(clickListener);

        iv = itemView.findViewById(R.id.iv);

        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTitle.setTypeface(fontMedium);

        tvDate = itemView.findViewById(R.id.tv_date);
        tvDate.setTypeface(fontRegular);

        tvViews = itemView.findViewById(R.id.tv_views);
        tvViews.setTypeface(fontRegular);

        ivBookmark = itemView.findViewById(R.id.iv_bookmark);

        ivBookmark.setOnClickListener(clickListener);

        // The badge label keeps its layout font; unlike the other text views it is not given a
        // typeface.
        tvBadgeLabel = itemView.findViewById(R.id.tv_badge_news_label);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.POST;
    }
}

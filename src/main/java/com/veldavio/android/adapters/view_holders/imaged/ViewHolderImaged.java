/*
 * Holds the views of a post row with a larger image: title, category, date, comment and view
 * counts, bookmark icon, and a badge made of an icon, a label and a container. The title gets the
 * medium typeface and date, comments and views get the regular one, while category and badge text
 * keep their layout fonts. It reports the same POST style type as ViewHolderCompact, so the style
 * code alone does not tell the two layouts apart.
 */
package com.veldavio.android.adapters.view_holders.imaged;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.utils.Utils;

public class ViewHolderImaged extends ViewHolderBase {
    public ImageView iv;
    public TextView tvTitle;
    public TextView tvCategory;
    public TextView tvDate;
    public TextView tvComments;
    public TextView tvViews;
    public ImageView ivBookmark;
    public ImageView ivBadgeIcon;
    public TextView tvBadgeLabel;
    public ViewGroup vgBadgeContainer;

    public ViewHolderImaged(View itemView, View.OnClickListener clickListener) {
        super(itemView);

        Typeface fontRegular = Utils.getTypefaceRegular(itemView.getContext());
        Typeface fontMedium = Utils.getTypefaceMedium(itemView.getContext());

        itemView.setOnClickListener(clickListener);

        iv = itemView.findViewById(R.id.iv);

        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTitle.setTypeface(fontMedium);

        tvCategory = itemView.findViewById(R.id.tv_category);

        tvDate = itemView.findViewById(R.id.tv_date);
        tvDate.setTypeface(fontRegular);

        tvComments = itemView.findViewById(R.id.tv_comments);
        tvComments.setTypeface(fontRegular);

        tvViews = itemView.findViewById(R.id.tv_views);
        tvViews.setTypeface(fontRegular);

        ivBookmark = itemView.findViewById(R.id.iv_bookmark);
        // The bookmark shares the row's listener, so a bookmark tap reaches the same handler as a
        // row tap, with the icon as the clicked view.
        ivBookmark.setOnClickListener(clickListener);

        ivBadgeIcon = itemView.findViewById(R.id.iv_badge_news_icon);
        tvBadgeLabel = itemView.findViewById(R.id.tv_badge_news_label);
        vgBadgeContainer = itemView.findViewById(R.id.badge_container);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.POST;
    }
}

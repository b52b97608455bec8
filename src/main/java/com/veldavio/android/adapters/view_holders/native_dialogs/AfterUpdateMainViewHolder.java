/*
 * Binds the after-update card. The constructor looks up the title and feature-list text views and
 * gives both the medium typeface. It fills the list from a string array rendered as HTML, and
 * sends clicks on the hide control to the caller's listener. getStyleType returns the card's style
 * constant, so code holding a ViewHolderBase can tell this card apart.
 */
package com.veldavio.android.adapters.view_holders.native_dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.utils.Utils;

public class AfterUpdateMainViewHolder extends ViewHolderBase {

    /**
     * These fields are protected so the rate subclass can reuse the loaded typeface and rewrite
     * the title after this constructor has run.
     */
    protected Typeface mTypefaceMedium;
    protected TextView mTvTitle;

    public AfterUpdateMainViewHolder(View view, View.OnClickListener listener) {
        super(view);
        mTypefaceMedium = Utils.getTypefaceMedium(view.getContext());

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setTypeface(mTypefaceMedium);

        TextView tvFeaturesList = (TextView) view.findViewById(R.id.tv_features_list);
        // Html.fromHtml turns the &#8226; entities and <br/> tags built by getFeatures into bullet
        // characters and line breaks.
        tvFeaturesList.setText(Html.fromHtml(getFeatures(view.getContext())));
        tvFeaturesList.setTypeface(mTypefaceMedium);

        view.findViewById(R.id.tv_hide_after_update).setOnClickListener(listener);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.AFTER_UPDATE_MAIN;
    }

    /**
     * Joins update_new_features into HTML bullets with a break between items and none at the end.
     * {"A","B"} gives "&#8226; A<br/>&#8226; B", and an empty array gives "".
     */
    private String getFeatures(Context context){
        String[] features = context.getResources().getStringArray(R.array.update_new_features);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < features.length; i++){
            result.append("&#8226;").append(" ").append(features[i]);
            if (i != features.length - 1){
                result.append("<br/>");
            }
        }

        return result.toString();
    }
}

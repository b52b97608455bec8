/*
 * Holds the views of a compact ad row: image, title, call-to-action text, description and a
 * container for ad choice content. Only the title gets the medium typeface; the other text keeps
 * its layout styling. Like the ad container holder, it reports the ADS style type.
 */
package com.veldavio.android.adapters.view_holders.compact;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.utils.Utils;

public class ViewAdHolderCompact extends ViewHolderBase {

    public ViewGroup rootView;
    public ImageView iv;
    public TextView tvTitle;
    public TextView callToAction;
    public TextView tvDescription;
    public RelativeLayout adChoiceContainer;

    public ViewAdHolderCompact(View itemView) {
        super(itemView);
        // The cast assumes the row's root is a ViewGroup; any other root view throws
        // ClassCastException here.
        rootView = (ViewGroup) itemView;

        Typeface fontMedium = Utils.getTypefaceMedium(itemView.getContext());

        iv = itemView.findViewById(R.id.iv);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTitle.setTypeface(fontMedium);

        callToAction = itemView.findViewById(R.id.call_to_action);
        tvDescription = itemView.findViewById(R.id.tv_description);

        adChoiceContainer = itemView.findViewById(R.id.ad_choice_container);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.ADS;
    }
}

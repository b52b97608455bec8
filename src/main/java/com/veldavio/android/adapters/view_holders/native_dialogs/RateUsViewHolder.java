/*
 * Binds the first rate-the-app card. The constructor formats do_you_love with the app name into
 * the title and sends the hide, no and yes controls to one listener, which receives the clicked
 * view and so can tell them apart.
 */
package com.veldavio.android.adapters.view_holders.native_dialogs;

import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;

public class RateUsViewHolder extends ViewHolderBase {

    public RateUsViewHolder(View view, View.OnClickListener listener) {
        super(view);
        // String.format fills the format specifier in the do_you_love pattern with the app_name
        // string.
        String doYouMessage = String.format(view.getContext().getString(R.string.do_you_love),
                view.getContext().getString(R.string.app_name));

        TextView tvFirstLine = (TextView) view.findViewById(R.id.tv_title);
        tvFirstLine.setText(doYouMessage);

        view.findViewById(R.id.tv_hide_rate).setOnClickListener(listener);
        view.findViewById(R.id.tv_like_no).setOnClickListener(listener);
        view.findViewById(R.id.tv_like_yes).setOnClickListener(listener);
    }


    @Override
    public int getStyleType() {
        return NewsStyleTypes.RATE_OUR_APP_MAIN;
    }

}

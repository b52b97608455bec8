/*
 * Binds the positive-rating card: the constructor sends clicks on the hide control and the
 * rate-our-app control to the caller's listener, and getStyleType returns the positive-rating
 * style constant.
 */
package com.veldavio.android.adapters.view_holders.native_dialogs;

import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;

public class RateUsViewPositiveViewHolder extends ViewHolderBase {

    public RateUsViewPositiveViewHolder(View view, View.OnClickListener listener) {
        super(view);
        view.findViewById(R.id.tv_hide_rate).setOnClickListener(listener);
        view.findViewById(R.id.tv_rate_our_app_positive).setOnClickListener(listener);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.RATE_OUR_APP_POSITIVE;
    }

}

/*
 * Binds the remove-ads offer card: the constructor sends the hide, no and yes controls to one
 * shared listener, which receives the clicked view and so can tell them apart, and getStyleType
 * returns the subscription style constant.
 */
package com.veldavio.android.adapters.view_holders.native_dialogs;

import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;

public class SubscriptionViewHolder extends ViewHolderBase {

    public SubscriptionViewHolder(View view, View.OnClickListener listener) {
        super(view);

        view.findViewById(R.id.tv_remove_ads_hide).setOnClickListener(listener);
        view.findViewById(R.id.tv_remove_ads_no).setOnClickListener(listener);
        view.findViewById(R.id.tv_remove_ads_yes).setOnClickListener(listener);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.SUBSCRIPTION;
    }
}

/*
 * Marks a row as the currency style type and holds no view references of its own.
 */
package com.veldavio.android.adapters.view_holders;

import android.view.View;

public class CurrencyViewHolder extends ViewHolderBase {

    public CurrencyViewHolder(View rootView, View.OnClickListener clickListener) {
        super(rootView);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.CURRENCY;
    }
}

/*
 * Wraps an ad row without looking up any child views, and reports the ADS style type it shares
 * with ViewAdHolderCompact.
 */
package com.veldavio.android.adapters.view_holders.compact;

import android.view.View;

import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;

public class ViewAdContainerHolder extends ViewHolderBase {

    public ViewAdContainerHolder(View rootView) {
        super(rootView);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.ADS;
    }
}

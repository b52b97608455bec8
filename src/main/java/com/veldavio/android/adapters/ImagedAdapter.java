/*
 * Extends the imaged feed adapter with currency rows. Holders of the CURRENCY style type are
 * filled by AdaptersHelper.inflateCurrency, and every other holder goes through
 * CoreImagedAdapter's binding.
 */
package com.veldavio.android.adapters;

import android.content.Context;

import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.models.AdapterItemCustomized;

public class ImagedAdapter extends CoreImagedAdapter {

    public ImagedAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        AdapterItemCustomized adapterItem = getItem(position);
        // A null item skips both paths.
        if (adapterItem != null) {
            if (holder.getStyleType() == NewsStyleTypes.CURRENCY) {
                AdaptersHelper.inflateCurrency(adapterItem, holder);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }
}

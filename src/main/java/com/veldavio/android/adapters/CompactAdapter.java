/*
 * Binds currency-style holders through AdaptersHelper.inflateCurrency and passes every other style
 * to CoreCompactAdapter's binding.
 */
package com.veldavio.android.adapters;

import android.content.Context;

import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.models.AdapterItemCustomized;

public class CompactAdapter extends CoreCompactAdapter {

    public CompactAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolderBase holder, int position){
        AdapterItemCustomized item = getItem(position);
        // A null item leaves the holder unbound, since neither the currency path nor the parent
        // binding runs.
        if (item != null) {
            if (holder.getStyleType() == NewsStyleTypes.CURRENCY) {
                AdaptersHelper.inflateCurrency(item, holder);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }
}

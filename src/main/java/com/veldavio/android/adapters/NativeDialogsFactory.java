/*
 * Builds the row view holder for a news list view type, choosing between the compact and the
 * imaged theme. Weather and currency types are checked first and inflate their own layouts. When
 * the check returns null, creation passes to the createCore…ViewHolder methods of the parent
 * CoreNativeDialogsFactory.
 */
package com.veldavio.android.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.CurrencyViewHolder;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.adapters.view_holders.WeatherViewHolder;
import com.veldavio.android.utils.Utils;

public class NativeDialogsFactory extends CoreNativeDialogsFactory {
    /**
     * COMPACT takes the compact path; any other theme, null included, takes the imaged path.
     */
    public static ViewHolderBase createViewHolder(int viewType, ViewGroup parent,
                                                  View.OnClickListener listener, BaseNewsAdapter.NewsTheme newsTheme) {
        if(newsTheme == BaseNewsAdapter.NewsTheme.COMPACT) {
            return createCompactViewHolder(viewType, parent, listener);
        } else {
            return createImagedViewHolder(viewType, parent, listener);
        }
    }

    /**
     * A null from the weather/currency check means the type is neither, so the inherited compact
     * factory handles it.
     */
    private static ViewHolderBase createCompactViewHolder(int viewType, ViewGroup parent,
                                                          View.OnClickListener listener) {
        ViewHolderBase viewHolder = checkWeatherAndCurrencyPositionCompact(viewType, parent, listener);
        if(viewHolder == null) {
            viewHolder = createCoreCompactViewHolder(viewType, parent, listener);
        }
        return viewHolder;
    }



    /**
     * Same fallback pattern as the compact path, using the inherited imaged factory.
     */
    private static ViewHolderBase createImagedViewHolder(int viewType, ViewGroup parent,
                                                         View.OnClickListener listener) {
        ViewHolderBase viewHolder = checkWeatherAndCurrencyPositionImaged(viewType, parent, listener);
        if(viewHolder == null) {
            viewHolder = createCoreImagedViewHolder(viewType, parent, listener);
        }
        return viewHolder;

    }

    /**
     * Returns null when isTypeMatch matches neither type; WEATHER is tested first, so it wins if a
     * type matched both.
     */
    private static ViewHolderBase checkWeatherAndCurrencyPositionImaged(int viewType, ViewGroup parent,
                                                                                              View.OnClickListener listener) {
        ViewHolderBase viewHolder = null;
        if (isTypeMatch(NewsStyleTypes.WEATHER, viewType)) {
            View weatherLayout = Utils.getInflatedView(R.layout.item_imaged_weather, parent);
            viewHolder = new WeatherViewHolder(weatherLayout, listener);
        } else if (isTypeMatch(NewsStyleTypes.CURRENCY, viewType)) {
            View currencyLayout = Utils.getInflatedView(R.layout.item_imaged_currency, parent);
            viewHolder = new CurrencyViewHolder(currencyLayout, listener);
        }
        return viewHolder;
    }

    /**
     * Differs from the imaged check only in using the compact weather layout.
     */
    private static ViewHolderBase checkWeatherAndCurrencyPositionCompact(int viewType, ViewGroup parent,
                                                                       View.OnClickListener listener){
        ViewHolderBase viewHolder = null;
        if (isTypeMatch(NewsStyleTypes.WEATHER, viewType)) {
            View weatherLayout = Utils.getInflatedView(R.layout.item_compact_weather, parent);
            viewHolder = new WeatherViewHolder(weatherLayout, listener);
        } else if (isTypeMatch(NewsStyleTypes.CURRENCY, viewType)) {
            View currencyLayout = Utils.getInflatedView(R.layout.item_imaged_currency, parent);
            viewHolder = new CurrencyViewHolder(currencyLayout, listener);
        }
        return viewHolder;
    }
}

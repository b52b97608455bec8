package com.veldavio.android.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's store listing, in its JSON form.
 */
public class SkuDetails {
    private final String mPrice;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mPrice = new JSONObject(jsonSkuDetails).optString("price");
    }

    public String getPrice() {
        return mPrice;
    }
}

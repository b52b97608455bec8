/*
 * Parses a store purchase once, in the constructor, keeping the raw JSON text alongside the
 * productId and developerPayload values read from it.
 */
package com.veldavio.android.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it, in its JSON form.
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // optString returns "" for a missing key, so the SKU and payload are never null; malformed
        // JSON throws JSONException from the JSONObject constructor instead.
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}

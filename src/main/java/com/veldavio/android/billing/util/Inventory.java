/*
 * Keeps product listings and owned purchases in two maps keyed by SKU. No method of the class adds
 * entries, so on a new Inventory each lookup returns null and hasPurchase returns false.
 */
package com.veldavio.android.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Product listings and purchases owned, by SKU.
 */
public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }
}

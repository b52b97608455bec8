// Stand-in for Play Billing 1.x's PurchasesUpdatedListener (int response code), which no served billing
// version has.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}

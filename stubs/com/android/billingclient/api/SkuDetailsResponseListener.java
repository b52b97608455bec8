// Stand-in for Play Billing 1.x's SkuDetailsResponseListener (int response code), which no served billing
// version has.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}

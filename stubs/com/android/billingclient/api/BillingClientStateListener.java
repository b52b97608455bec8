// Stand-in for Play Billing 1.x's BillingClientStateListener (int response code), which no served billing
// version has.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}

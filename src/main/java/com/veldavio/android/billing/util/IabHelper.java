package com.veldavio.android.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * In-app billing helper of the older screens. No store billing service is bound from this build,
 * so every operation ends the way the store's helper ends on a device without that service:
 * setup, inventory queries and purchase flows report the billing service unavailable. Nothing is
 * ever owned or bought through it.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String TAG = "IabHelper";
    private static final String UNAVAILABLE = "Billing service unavailable on device.";

    private boolean mDebugLog;
    private boolean mDisposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * The key would verify the store's purchase signatures; no purchase reaches this helper.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * With callbackOnMainThread the listener runs on the main thread (activities), otherwise on
     * the calling thread (the service's worker thread, which then queries synchronously).
     */
    public void startSetup(final OnIabSetupFinishedListener listener, boolean callbackOnMainThread) {
        checkNotDisposed();
        final IabResult result = unavailable();
        logDebug("Setup: " + result);
        if (callbackOnMainThread) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onIabSetupFinished(result));
        } else {
            listener.onIabSetupFinished(result);
        }
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        checkNotDisposed();
        throw new IabException(unavailable());
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        listener.onQueryInventoryFinished(unavailable(), null);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener) {
        checkNotDisposed();
        logDebug("Purchase of " + sku + " not started");
        listener.onIabPurchaseFinished(unavailable(), null);
    }

    /**
     * No purchase flow is ever started here, so no activity result is one of ours.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mDisposed = true;
    }

    private IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}

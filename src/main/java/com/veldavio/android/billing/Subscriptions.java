/*
 * Describes one subscription plan for display: a Type picks the resources, store SKU and length,
 * and the object turns them into a title, a price string and an optional saving text using the
 * application context. Prices flow from the billing Inventory through Validator, which calls
 * setPriceWithCurrency and then save so PreferencesManager keeps them for later
 * getPriceWithCurrency calls. Validator also hands owned purchases to the listener and clears the
 * stored expiration date when none of the checked SKUs is owned.
 */
package com.veldavio.android.billing;

import android.content.Context;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.billing.util.Inventory;
import com.veldavio.android.billing.util.SkuDetails;
import com.veldavio.android.ui.activities.SubscriptionsActivity;

/**
 * Represents data about subscriptions and provides method to get pericific information
 */
public class Subscriptions {
    private Context mContext;
    private Type mType;
    private String mPriceWithCurrency;

    private Subscriptions(Context context, Type type) {
        // Only the application context is kept, so this object never holds a reference to the
        // caller's Activity.
        mContext = context.getApplicationContext();
        mType = type;
    }

    public static Subscriptions getSubscription(Context context, Type type) {
        return new Subscriptions(context, type);
    }

    public Type getType() {
        return mType;
    }

    public String getTitle() {
        return mContext.getString(mType.getSubscriptionDurationResId());
    }

    /**
     * Resolves the price in three steps: the in-memory value, then the value PreferencesManager
     * holds for this Type, then the bundled price string resource. A price found in preferences is
     * remembered in the field; when none is stored, the preferences lookup repeats on the next
     * call.
     */
    public String getPriceWithCurrency() {
        if (mPriceWithCurrency == null) {
            mPriceWithCurrency = PreferencesManager.getInstance().getSubscriptionPriceWithCurrency(mContext, mType);
        }
        return mPriceWithCurrency == null? mContext.getString(mType.getSubscriptionPriceResId()) : mPriceWithCurrency;
    }

    public void setPriceWithCurrency(String priceWithCurrency) {
        mPriceWithCurrency = priceWithCurrency;
    }

    /**
     * Returns null for a plan whose saving value is -1 (MONTH_50); otherwise formats the number
     * into subscriptions_saving, e.g. 33 for MONTH_75.
     */
    public String getSavingValue() {
        if (mType.getSavingValue() == -1) {
            return null;
        } else {
            return mContext.getString(R.string.subscriptions_saving, mType.getSavingValue());
        }
    }

    /**
     * Persists whatever price is held for this Type, including null if none was set or loaded.
     */
    public void save() {
        PreferencesManager.getInstance().setSubscriptionPriceWithCurrency(mContext, mType, mPriceWithCurrency);
    }

    /**
     * Each plan fixes its background drawable, title and fallback price strings, saving value (-1
     * for none), store SKU and length in days.
     */
    public enum Type {
        MONTH_50(R.drawable.ic_subscription_orange_50,
                R.string.subscriptions_months_50,
                R.string.subscription_price_50,
                -1,
                "3_months_feb2016",
                92),
        MONTH_75(R.drawable.ic_subscription_orange_75,
                R.string.subscriptions_months_75,
                R.string.subscription_price_75,
                33,
                "6_months_feb2016",
                182),
        MONTH_100(R.drawable.ic_subscription_orange_100,
                R.string.subscriptions_months_100,
                R.string.subscription_price_100,
                42,
                "1_year_feb2016",
                368);

        int mBackgroundResId;
        int mSubscriptionTimeResId;
        int mSubscriptionPriceResId;
        int mSavingValue;
        String mSku;
        long mSubscriptionDuration;

        Type(int backgroundResId, int subscriptionTimeResId, int subscriptionPriceResId, int savingValue, String sku,
             int d) {
            mBackgroundResId = backgroundResId;
            mSubscriptionTimeResId = subscriptionTimeResId;
            mSubscriptionPriceResId = subscriptionPriceResId;
            mSavingValue = savingValue;
            mSku = sku;
            // Days become milliseconds: the int product d*86400 stays small and the final 1000L
            // makes the last multiply long, e.g. 92 days give 7,948,800,000 ms, which would not
            // fit in an int.
            mSubscriptionDuration = d * 24 * 60 * 60 * 1000L;
        }

        private int getSubscriptionDurationResId() {
            return mSubscriptionTimeResId;
        }

        private int getSubscriptionPriceResId() {
            return mSubscriptionPriceResId;
        }

        private int getSavingValue() {
            return mSavingValue;
        }

        public int getBackgroundResId() {
            return mBackgroundResId;
        }

        public String getSku() {
            return mSku;
        }

        public long getSubscriptionDuration() {
            return mSubscriptionDuration;
        }
    }

    /**
     * Used to compare skuDetails from inventory and existing subscriptions and check if user has some subscriptions
     * on his google account
     */
    public static class Validator {
        /**
         * Set by checkPurchase when any checked SKU is owned and never reset, so reusing one
         * Validator carries that result into later validate calls.
         */
        private boolean isContainsPurchase = false;

        /**
         * Checks each given subscription against the inventory, then, if none of them is
         * purchased, stores -1 as the subscription expiration date.
         */
        public void validate(Context context, Inventory inventory, SubscriptionsActivity.SubscriptionChangedListener subscriptionChangedListener, Subscriptions... subscriptionses) {
            for (Subscriptions subscriptions : subscriptionses) {
                checkPurchase(subscriptionChangedListener, subscriptions, inventory);
            }
            if (!isContainsPurchase){
                PreferencesManager.getInstance().setSubscriptionExpirationDate(context, -1l);
            }
        }

        private void checkPurchase(SubscriptionsActivity.SubscriptionChangedListener subscriptionChangedListener, Subscriptions subscriptions, Inventory inventory) {
            // Details and purchase are looked up independently: the store price is saved whenever
            // details exist, whether or not the SKU is owned, and the listener, if present,
            // receives the Purchase only for owned SKUs.
            SkuDetails skuDetails = inventory.getSkuDetails(subscriptions.getType().getSku());
            if (inventory.hasPurchase(subscriptions.getType().getSku())) {
                isContainsPurchase = true;
                if (subscriptionChangedListener != null) {
                    subscriptionChangedListener.onPurchase(inventory.getPurchase(subscriptions.getType().getSku()));
                }
            }
            if (skuDetails != null) {
                subscriptions.setPriceWithCurrency(skuDetails.getPrice());
                subscriptions.save();
            }
        }
    }
}

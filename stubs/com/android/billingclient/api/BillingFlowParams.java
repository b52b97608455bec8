// Stand-in for Play Billing 1.x's BillingFlowParams (setSku/setType), which no served billing version has.
package com.android.billingclient.api;

/**
 * Holds the SKU and type with no getters to read them back, unlike Play Billing 1.x's getSku and
 * getSkuType.
 */
public class BillingFlowParams {
    private final String sku;
    private final String type;

    private BillingFlowParams(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String sku;
        private String type;

        private Builder() {
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, type);
        }
    }
}

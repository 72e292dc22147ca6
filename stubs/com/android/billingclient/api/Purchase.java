// Stand-in for Google Play Billing (com.android.billingclient:billing, not on a reachable registry). There is no
// store here: a purchase flow answers ITEM_UNAVAILABLE (unpaid) and owned purchases are only those a test records
// itself through BillingClient.recordPurchase.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String sku;
    private final String skuType;
    private final long purchaseTime;

    Purchase(String sku, String skuType, long purchaseTime) {
        this.sku = sku;
        this.skuType = skuType;
        this.purchaseTime = purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    String getSkuType() {
        return skuType;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}

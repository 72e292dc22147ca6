// Stand-in for Google Play Billing (com.android.billingclient:billing, not on a reachable registry). There is no
// store here: a purchase flow answers ITEM_UNAVAILABLE (unpaid) and owned purchases are only those a test records
// itself through BillingClient.recordPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    private static final List<Purchase> recorded = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the real library uses it to bind to the Play Store billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test use only: records a purchase as if the store had confirmed it. Nothing in the app calls it.
     */
    public static synchronized void recordPurchase(String sku, String skuType, long purchaseTime) {
        recorded.add(new Purchase(sku, skuType, purchaseTime));
    }

    /** Test use only: forgets the recorded purchases. */
    public static synchronized void clearPurchases() {
        recorded.clear();
    }

    /**
     * Reports OK synchronously inside this call and never calls onBillingServiceDisconnected,
     * whereas the real client connects asynchronously and reports setup later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * No store can take a payment here: the listener hears ITEM_UNAVAILABLE and no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(ready ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.SERVICE_UNAVAILABLE,
            "No store in this environment: " + params.getSku() + " was not purchased");
        if (listener != null) {
            listener.onPurchasesUpdated(result, null);
        }
        return result;
    }

    /**
     * Returns only purchases recorded in this JVM, shared by all instances and regardless of
     * isReady, whereas the real client returns purchases cached for the signed-in account.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : recorded) {
                if (purchase.getSkuType().equals(skuType)) {
                    owned.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), owned);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

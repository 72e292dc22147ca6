// Stand-in for Google Play Billing (com.android.billingclient:billing, not on a reachable registry). There is no
// store here: a purchase flow answers ITEM_UNAVAILABLE (unpaid) and owned purchases are only those a test records
// itself through BillingClient.recordPurchase.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

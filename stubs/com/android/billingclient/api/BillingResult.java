// Stand-in for Google Play Billing (com.android.billingclient:billing, not on a reachable registry). There is no
// store here: a purchase flow answers ITEM_UNAVAILABLE (unpaid) and owned purchases are only those a test records
// itself through BillingClient.recordPurchase.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}

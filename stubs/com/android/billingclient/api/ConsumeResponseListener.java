// Stand-in for Google Play Billing (there is no store here); see BillingClient for how it behaves.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

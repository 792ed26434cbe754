// Stand-in for Google Play Billing (there is no store here); see BillingClient for how it behaves.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

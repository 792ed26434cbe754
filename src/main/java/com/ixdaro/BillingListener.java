/*
 * Receives Google Play Billing callbacks for SocialPaySdk and writes results back into the owner.
 * After a successful setup it queries in-app details for the ids in SocialPaySdk.productIds and
 * passes them to onProductDetailsLoaded. Completed purchases are consumed, and their original JSON
 * and signature are sent through sendPurchaseToServer. An item-already-owned reply starts a
 * purchase query, and an owned purchase of the selected product is finished the same way. The
 * async calls made here pass owner.billingListener as their callback, so their replies route back
 * to this class.
 */
package com.ixdaro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

class BillingListener implements BillingClientStateListener,ProductDetailsResponseListener,PurchasesUpdatedListener,ConsumeResponseListener,
        PurchasesResponseListener,AcknowledgePurchaseResponseListener {
    final SocialPaySdk owner;

    BillingListener(SocialPaySdk owner) {
        this.owner = owner;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only the flag is cleared; this class makes no reconnect attempt.
        owner.billingConnected = false;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any code other than OK leaves the flag false and skips the product query.
        owner.billingConnected = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
        // 连接成功后查询所有商品详情
        if (owner.billingConnected) {
            List<QueryProductDetailsParams.Product> list = new ArrayList<QueryProductDetailsParams.Product>();
            if (SocialPaySdk.productIds != null && SocialPaySdk.productIds.size() > 0) {
                // Each id is cast to String and requested as a one-time in-app product.
                for (int i = 0; i < SocialPaySdk.productIds.size(); i++) {
                    list.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId((String) SocialPaySdk.productIds.get(i))
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
                }
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(list).build();
            // Results come back to onProductDetailsResponse through the same listener.
            owner.billingClient.queryProductDetailsAsync(params, owner.billingListener);
        }
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult result) {
        // Non-OK replies are dropped without reaching onProductDetailsLoaded.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            owner.onProductDetailsLoaded(result.getProductDetailsList());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Only purchased, unacknowledged items are handled; consuming one also
                    // acknowledges it and lets the item be bought again.
                    if (!purchase.isAcknowledged()) {
                        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        owner.billingClient.consumeAsync(params, owner.billingListener);
                        // The server report starts right away instead of waiting for the consume
                        // result, which onConsumeResponse ignores.
                        owner.sendPurchaseToServer(purchase.getOriginalJson(), purchase.getSignature());
                    }
                }
            }
        }
        // An earlier purchase of the item is still unconsumed, so owned in-app purchases are
        // fetched and finished in onQueryPurchasesResponse.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            QueryPurchasesParams params=QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            owner.billingClient.queryPurchasesAsync(params, owner.billingListener);
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String s) {
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
            for (Purchase purchase : list) {
                // Matching needs a selected product; while selectedProductDetails is null, nothing
                // is consumed.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && owner.selectedProductDetails != null) {
                    boolean find = false;
                    // A purchase can cover several product ids, and one equal id is enough to
                    // match.
                    for (String key : purchase.getProducts()) {
                        if (key.equals(owner.selectedProductDetails.getProductId())) {
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        owner.billingClient.consumeAsync(params, owner.billingListener);
                        owner.sendPurchaseToServer(purchase.getOriginalJson(), purchase.getSignature());
                        // Only the first matching purchase is consumed and reported per query.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}

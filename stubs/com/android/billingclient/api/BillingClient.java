// Stand-in for Google Play Billing's BillingClient and the Play Store behind it. The store's
// catalogue and owned purchases start empty, and a purchase flow answers 1 (user cancelled):
// only a test's own call adds a product, an owned purchase, or lets the next flow go through.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static final Map<String, ProductDetails> catalogue = new HashMap<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static int nextResponseCode = 1;
    public static int nextPurchaseState = 1;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Reports setup as finished with code 0 before returning, unlike Play Billing, which
        // connects to the Play Store service and calls back later.
        listener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = "inapp".equals(params.getProductType()) ? new ArrayList<>(owned) : new ArrayList<>();
        listener.onQueryPurchasesResponse(new BillingResult(0, ""), purchases);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.getPurchaseToken()));
        listener.onConsumeResponse(consumed ? new BillingResult(0, "") : new BillingResult(8, "Item not owned"), params.getPurchaseToken());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            if ("inapp".equals(product.productType) && catalogue.containsKey(product.productId)) {
                found.add(catalogue.get(product.productId));
            }
        }
        listener.onProductDetailsResponse(new BillingResult(0, ""), found);
    }

    /**
     * Calls the purchases listener before returning, with the purchase already owned. In Play
     * Billing, this call only opens the purchase screen, and the purchase is reported later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(nextResponseCode, nextResponseCode == 0 ? "" : "Purchase not made");
        List<Purchase> purchases = null;
        if (nextResponseCode == 0) {
            try {
                JSONArray productIds = new JSONArray();
                for (BillingFlowParams.ProductDetailsParams product : params.products) {
                    productIds.put(product.productDetails.getProductId());
                }
                String json = new JSONObject()
                        .put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", activity.getPackageName())
                        .put("productIds", productIds)
                        .put("purchaseState", nextPurchaseState)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .putOpt("obfuscatedAccountId", params.obfuscatedAccountId)
                        .toString();
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
                // The signature is a Base64 SHA-256 digest of the JSON, not a signature made with
                // the Play Store's key.
                Purchase purchase = new Purchase(json, Base64.encodeToString(digest, Base64.NO_WRAP));
                owned.add(purchase);
                purchases = List.of(purchase);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
        return result;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (!pendingPurchases || listener == null) {
                throw new IllegalArgumentException("Pending purchases and a purchases listener are required");
            }
            return new BillingClient(listener);
        }
    }
}

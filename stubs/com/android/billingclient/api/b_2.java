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

public class b_2 {
    public static final Map<String, f_2> catalogue = new HashMap<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static int nextResponseCode = 1;
    public static int nextPurchaseState = 1;

    private final e1.f_2 purchasesUpdatedListener;

    private b_2(e1.f_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder c(Context context) {
        return new Builder();
    }

    public void f(e1.a_2 listener) {
        listener.onBillingSetupFinished(new e_2(0, ""));
    }

    public void e(e1.g_2 params, e1.e_2 listener) {
        List<Purchase> purchases = "inapp".equals(params.b()) ? new ArrayList<>(owned) : new ArrayList<>();
        listener.onQueryPurchasesResponse(new e_2(0, ""), purchases);
    }

    public void a(e1.b_2 params, e1.c_2 listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.f().equals(params.a()));
        listener.onConsumeResponse(consumed ? new e_2(0, "") : new e_2(8, "Item not owned"), params.a());
    }

    public void d(g_2 params, e1.d_2 listener) {
        List<f_2> found = new ArrayList<>();
        for (g_2.b_2 product : params.products) {
            if ("inapp".equals(product.productType) && catalogue.containsKey(product.productId)) {
                found.add(catalogue.get(product.productId));
            }
        }
        listener.onProductDetailsResponse(new e_2(0, ""), found);
    }

    public e_2 b(Activity activity, d_2 params) {
        e_2 result = new e_2(nextResponseCode, nextResponseCode == 0 ? "" : "Purchase not made");
        List<Purchase> purchases = null;
        if (nextResponseCode == 0) {
            try {
                JSONArray productIds = new JSONArray();
                for (d_2.b_2 product : params.products) {
                    productIds.put(product.productDetails.b());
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
        private e1.f_2 listener;
        private boolean pendingPurchases;

        public Builder c(e1.f_2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder b() {
            pendingPurchases = true;
            return this;
        }

        public b_2 a() {
            if (!pendingPurchases || listener == null) {
                throw new IllegalArgumentException("Pending purchases and a purchases listener are required");
            }
            return new b_2(listener);
        }
    }
}

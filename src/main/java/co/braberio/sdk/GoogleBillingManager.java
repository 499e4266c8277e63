/*
 * Runs one-time in-app purchases through the Play Billing client and reports completed sales to
 * Facebook and Kochava. init builds the client with a single purchases-updated listener and
 * connects, retrying 500 ms after every disconnect. Each successful connection consumes every
 * in-app purchase the user still owns. purchase looks up the product's details, remembers them as
 * the current product, and launches the billing flow. The result returns through the listener,
 * which consumes each purchased item, notifies the PurchaseListener and logs revenue at the
 * remembered price.
 */
package co.braberio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.kochava.tracker.events.a_2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GoogleBillingManager {
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener = null;

    /**
     * Set by purchase just before the billing flow starts, and read by the purchases-updated
     * listener to price revenue events; it is never cleared, so it holds the last product
     * launched.
     */
    private ProductDetails currentPurchaseProductDetail = null;

    private Activity activity;

    /**
     * The failure paths in init's listener and in purchase call this directly, so it must be set
     * before any purchase result can arrive, or they throw NullPointerException.
     */
    private PurchaseListener purchaseListener = null;

    private static GoogleBillingManager mInstance = null;

    public static GoogleBillingManager getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleBillingManager();
        }
        return mInstance;
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /**
     * Lists the in-app purchases the user still owns and consumes each one, so those products can
     * be bought again; a non-OK result does nothing. It needs init to have created billingClient.
     */
    public void checkUserPurchaseAndConsume() {
        Log.v(GoogleBillingManager.class.getSimpleName(), "checkUserPurchaseAndConsume");
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        Log.v(GoogleBillingManager.class.getSimpleName(), "checkUserPurchaseAndConsume: done");

                        // 0 = OK
                        if (billingResult.getResponseCode() == 0) {
                            Log.v(GoogleBillingManager.class.getSimpleName(), "checkUserPurchaseAndConsume: done and OK "+list.size());

                            for (Purchase purchase : list) {
                                consume(purchase);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Consumption is asynchronous and its outcome is only logged; a failed consume is not retried
     * here, though checkUserPurchaseAndConsume consumes any still-owned purchase after each
     * successful connection.
     */
    public void consume(Purchase purchase) {
        Log.v(GoogleBillingManager.class.getSimpleName(), "consume: "+purchase.getOrderId());

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = (billingResult, token) -> {
            Log.v(GoogleBillingManager.class.getSimpleName(), "consume: done "+purchase.getOrderId());

            if (billingResult.getResponseCode() == 0) {
                Log.v(GoogleBillingManager.class.getSimpleName(), "Consume: "+purchase.getOrderId());
            }
        };

        this.billingClient.consumeAsync(consumeParams, listener);
    }

    public void init(Activity activity) {
        this.activity = activity;

        Log.v(GoogleBillingManager.class.getSimpleName(), "init");

        // Set once as the client's only purchases-updated listener; the results of flows started
        // by launchBillingFlow, including pending and cancelled ones, arrive here.
        purchasesUpdatedListener = (billingResult, purchases) -> {
            Log.v(GoogleBillingManager.class.getSimpleName(), "purchasesUpdatedListener "+billingResult.getResponseCode()+" "+billingResult.getDebugMessage());

            if (billingResult.getResponseCode() == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    // 1 = PURCHASED
                    if (purchase.getPurchaseState() == 1) {
                        // Consumed before the listener is notified, so the same product can be
                        // bought again; the consume may still be in flight when onPurchaseDone
                        // runs.
                        consume(purchase);

                        if (this.purchaseListener != null) {
                            this.purchaseListener.onPurchaseDone(purchase);

                            // Revenue is reported only when a listener is set and a product detail
                            // has been remembered.
                            if (this.currentPurchaseProductDetail != null) {
                                // For example, a price of 1990000 micros becomes 1.99 in the price
                                // currency code.
                                double value = this.currentPurchaseProductDetail.getOneTimePurchaseOfferDetails().getPriceAmountMicros()/1000000.0; // its micro 10^(-6) of CurrencyCode.

                                FacebookManager.getInstance().logPurchase(value, this.currentPurchaseProductDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());

                                // A second Facebook record of the same sale, as a custom event
                                // whose fb_currency and _valueToSum parameters carry the currency
                                // and amount.
                                Bundle fbBundle = new Bundle();
                                fbBundle.putString("fb_currency", this.currentPurchaseProductDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                fbBundle.putDouble("_valueToSum", value);
                                FacebookManager.getInstance().logEvent("app_revenue", fbBundle);

                                z9.a_2 kochavaPurchaseEvent = z9.a_2.a(a_2.PURCHASE);
                                kochavaPurchaseEvent.e(value);
                                kochavaPurchaseEvent.i(purchase.getPackageName());
                                kochavaPurchaseEvent.g(this.currentPurchaseProductDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                kochavaPurchaseEvent.f(purchase.getOriginalJson(), purchase.getSignature());
                                KochavaManager.getInstance().sendKochavaEvent(kochavaPurchaseEvent);
                            }
                        }
                    }
                    else {
                        // Any state other than purchased, such as pending, is reported as a
                        // failure; such a purchase is neither consumed nor priced here.
                        SdkBridge.getInstance().logMessage("purchasesUpdatedListener", "Purchase PENDING");

                        this.purchaseListener.onPurchaseFail();
                    }
                }
            }
            // 1 = USER_CANCELED
            else if (billingResult.getResponseCode() == 1) {
                // A user cancel (code 1) ends in onPurchaseFail just like other failures; only the
                // logged message differs.
                this.purchaseListener.onPurchaseFail();

                SdkBridge.getInstance().logMessage("purchasesUpdatedListener", "Failed USER_CANCELED");
            }
            else {
                // Reached for every other response code, and also for an OK result whose purchase
                // list is null.
                this.purchaseListener.onPurchaseFail();

                SdkBridge.getInstance().logMessage("purchasesUpdatedListener", "Failed "+billingResult.getResponseCode() + " " +billingResult.getDebugMessage());
            }
        };

        // enablePendingPurchases lets the client accept purchases that complete later; those first
        // reach the listener in a non-purchased state.
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        startConnect();
    }

    private void startConnect() {
        this.billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                // Each disconnect starts a new Timer that calls startConnect again after 500 ms,
                // so reconnection repeats after every further disconnect.
                new Timer().schedule(new TimerTask(){
                    @Override
                    public void run() {
                        startConnect();
                    }
                }, 500);
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.v(GoogleBillingManager.class.getSimpleName(), "init: done "+billingResult.getResponseCode());

                // Only an OK setup triggers the sweep of owned purchases; a failed setup is logged
                // and not retried here.
                if (billingResult.getResponseCode() == 0) {

                    checkUserPurchaseAndConsume();
                }
            }
        });
    }

    /**
     * Asks for one in-app product and calls onDone(true, details) only if a returned entry's id
     * equals sku exactly; otherwise it calls onDone(false, null). A null callback is allowed and
     * discards the result.
     */
    public void queryProductDetail(String sku, QueryProductDetailCallback callback) {
        Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail: start "+sku);

        QueryProductDetailsParams getProductdetailQuery = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku)
                                .setProductType("inapp").build()
                                )
                ).build();

        this.billingClient.queryProductDetailsAsync(getProductdetailQuery, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult result, List<ProductDetails> detailsList) {
                Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail: done");

                ProductDetails queriedProduct = null;

                // A null list is treated as failure and sent to SdkBridge.logMessage; an empty
                // non-null list also yields false but is not logged there.
                if (detailsList != null) {
                    Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail: skuDetailsList "+detailsList.size());

                    for (ProductDetails skuDetails : detailsList) {
                        Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail result: "+skuDetails.getProductId());

                        // If several entries match, the last one wins.
                        if (skuDetails.getProductId().equals(sku)) {
                            queriedProduct = skuDetails;
                        }
                    }

                }
                else {
                    Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail: "+result.getDebugMessage());

                    SdkBridge.getInstance().logMessage("queryProductDetail", "Failed "+result.getResponseCode() + " " +result.getDebugMessage());
                }

                if (callback != null) {
                    if (queriedProduct != null) {
                        callback.onDone(true, queriedProduct);
                    } else {
                        callback.onDone(false, null);
                    }
                }
            }
        });
    }

    public void purchase(String sku, String developerPayload) {
        Log.v(GoogleBillingManager.class.getSimpleName(), "Purchase: start");

        queryProductDetail(sku, new QueryProductDetailCallback() {
            @Override
            public void onDone(boolean success, ProductDetails productDetail) {
                if (!success) {
                    Log.v(GoogleBillingManager.class.getSimpleName(), "Purchase: cannot query product detail");
                    SdkBridge.getInstance().logMessage("purchase", "Cannot query product detail");
                    purchaseListener.onPurchaseFail();
                    return;
                }

                Log.v(GoogleBillingManager.class.getSimpleName(), "Purchase: launch flow "+productDetail.toString());

                ImmutableList productDetails = ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetail)
                                .build());

                // Stored before launching so the update listener can price the sale; a second
                // purchase started before the first finishes overwrites it.
                currentPurchaseProductDetail = productDetail;

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetails)
                        .setObfuscatedAccountId(developerPayload)
                        .build();

                // Uses the activity stored by init; the purchase result is delivered to the
                // listener registered there, not returned to this callback.
                billingClient.launchBillingFlow(activity, flowParams);
            }
        });
    }
}

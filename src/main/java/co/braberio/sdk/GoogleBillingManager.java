package co.braberio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.google.common.collect.ImmutableList;
import com.kochava.tracker.events.a_2;

import e1.c_2;
import e1.f_2;
import e1.g_2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GoogleBillingManager {
    private b_2 billingClient;
    private f_2 purchasesUpdatedListener = null;

    private com.android.billingclient.api.f_2 currentPurchaseProductDetail = null;

    private Activity activity;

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

    public void checkUserPurchaseAndConsume() {
        Log.v(GoogleBillingManager.class.getSimpleName(), "checkUserPurchaseAndConsume");
        this.billingClient.e(g_2.a().b("inapp").a(), new e1.e_2() {
                    @Override
                    public void onQueryPurchasesResponse(e_2 billingResult, List<Purchase> list) {
                        Log.v(GoogleBillingManager.class.getSimpleName(), "checkUserPurchaseAndConsume: done");

                        // 0 = OK
                        if (billingResult.b() == 0) {
                            Log.v(GoogleBillingManager.class.getSimpleName(), "checkUserPurchaseAndConsume: done and OK "+list.size());

                            for (Purchase purchase : list) {
                                consume(purchase);
                            }
                        }
                    }
                }
        );
    }

    public void consume(Purchase purchase) {
        Log.v(GoogleBillingManager.class.getSimpleName(), "consume: "+purchase.b());

        e1.b_2 consumeParams =
                e1.b_2.b()
                        .b(purchase.f())
                        .a();
        c_2 listener = (billingResult, token) -> {
            Log.v(GoogleBillingManager.class.getSimpleName(), "consume: done "+purchase.b());

            if (billingResult.b() == 0) {
                Log.v(GoogleBillingManager.class.getSimpleName(), "Consume: "+purchase.b());
            }
        };

        this.billingClient.a(consumeParams, listener);
    }

    public void init(Activity activity) {
        this.activity = activity;

        Log.v(GoogleBillingManager.class.getSimpleName(), "init");

        purchasesUpdatedListener = (billingResult, purchases) -> {
            Log.v(GoogleBillingManager.class.getSimpleName(), "purchasesUpdatedListener "+billingResult.b()+" "+billingResult.a());

            if (billingResult.b() == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    // 1 = PURCHASED
                    if (purchase.e() == 1) {
                        consume(purchase);

                        if (this.purchaseListener != null) {
                            this.purchaseListener.onPurchaseDone(purchase);

                            if (this.currentPurchaseProductDetail != null) {
                                double value = this.currentPurchaseProductDetail.a().a()/1000000.0; // its micro 10^(-6) of CurrencyCode.

                                FacebookManager.getInstance().logPurchase(value, this.currentPurchaseProductDetail.a().b());

                                Bundle fbBundle = new Bundle();
                                fbBundle.putString("fb_currency", this.currentPurchaseProductDetail.a().b());
                                fbBundle.putDouble("_valueToSum", value);
                                FacebookManager.getInstance().logEvent("app_revenue", fbBundle);

                                z9.a_2 kochavaPurchaseEvent = z9.a_2.a(a_2.PURCHASE);
                                kochavaPurchaseEvent.e(value);
                                kochavaPurchaseEvent.i(purchase.d());
                                kochavaPurchaseEvent.g(this.currentPurchaseProductDetail.a().b());
                                kochavaPurchaseEvent.f(purchase.c(), purchase.g());
                                KochavaManager.getInstance().sendKochavaEvent(kochavaPurchaseEvent);
                            }
                        }
                    }
                    else {
                        SdkBridge.getInstance().logMessage("purchasesUpdatedListener", "Purchase PENDING");

                        this.purchaseListener.onPurchaseFail();
                    }
                }
            }
            // 1 = USER_CANCELED
            else if (billingResult.b() == 1) {
                this.purchaseListener.onPurchaseFail();

                SdkBridge.getInstance().logMessage("purchasesUpdatedListener", "Failed USER_CANCELED");
            }
            else {
                this.purchaseListener.onPurchaseFail();

                SdkBridge.getInstance().logMessage("purchasesUpdatedListener", "Failed "+billingResult.b() + " " +billingResult.a());
            }
        };

        this.billingClient = b_2.c(activity)
                .c(purchasesUpdatedListener)
                .b()
                .a();

        startConnect();
    }

    private void startConnect() {
        this.billingClient.f(new e1.a_2() {

            @Override
            public void onBillingServiceDisconnected() {
                new Timer().schedule(new TimerTask(){
                    @Override
                    public void run() {
                        startConnect();
                    }
                }, 500);
            }

            @Override
            public void onBillingSetupFinished(e_2 billingResult) {
                Log.v(GoogleBillingManager.class.getSimpleName(), "init: done "+billingResult.b());

                if (billingResult.b() == 0) {

                    checkUserPurchaseAndConsume();
                }
            }
        });
    }

    public void queryProductDetail(String sku, QueryProductDetailCallback callback) {
        Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail: start "+sku);

        com.android.billingclient.api.g_2 getProductdetailQuery = com.android.billingclient.api.g_2.a()
                .b(ImmutableList.of(
                        com.android.billingclient.api.g_2.b_2.a()
                                .b(sku)
                                .c("inapp").a()
                                )
                ).a();

        this.billingClient.d(getProductdetailQuery, new e1.d_2() {
            @Override
            public void onProductDetailsResponse(e_2 result, List<com.android.billingclient.api.f_2> detailsList) {
                Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail: done");

                com.android.billingclient.api.f_2 queriedProduct = null;

                if (detailsList != null) {
                    Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail: skuDetailsList "+detailsList.size());

                    for (com.android.billingclient.api.f_2 skuDetails : detailsList) {
                        Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail result: "+skuDetails.b());

                        if (skuDetails.b().equals(sku)) {
                            queriedProduct = skuDetails;
                        }
                    }

                }
                else {
                    Log.v(GoogleBillingManager.class.getSimpleName(), "queryProductDetail: "+result.a());

                    SdkBridge.getInstance().logMessage("queryProductDetail", "Failed "+result.b() + " " +result.a());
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

    public void purchase(String sku, String oldsku) {
        Log.v(GoogleBillingManager.class.getSimpleName(), "Purchase: start");

        queryProductDetail(sku, new QueryProductDetailCallback() {
            @Override
            public void onDone(boolean success, com.android.billingclient.api.f_2 productDetail) {
                if (!success) {
                    Log.v(GoogleBillingManager.class.getSimpleName(), "Purchase: cannot query product detail");
                    SdkBridge.getInstance().logMessage("purchase", "Cannot query product detail");
                    purchaseListener.onPurchaseFail();
                    return;
                }

                Log.v(GoogleBillingManager.class.getSimpleName(), "Purchase: launch flow "+productDetail.toString());

                ImmutableList productDetails = ImmutableList.of(
                        d_2.b_2.a()
                                .b(productDetail)
                                .a());

                currentPurchaseProductDetail = productDetail;

                d_2 flowParams = d_2.a()
                        .c(productDetails)
                        .b(oldsku)
                        .a();

                billingClient.b(activity, flowParams);
            }
        });
    }
}

/*
 * Receives a product lookup result; SdkBridge reads productDetail only when success is true.
 */
package co.braberio.sdk;

import com.android.billingclient.api.ProductDetails;

public interface QueryProductDetailCallback {
    public void onDone(boolean success, ProductDetails productDetail) ;
}

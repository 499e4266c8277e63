/*
 * Payload for PurchaseResult bridge messages, serialized field by field by Gson. The one-argument
 * constructor is used for failures. It leaves every string field null, including packageName and
 * productId, which it never assigns and which so keep Java's default.
 */
package co.braberio.sdk;

final class PurchaseResultData {
    public PurchaseResultData(boolean newResult) {
        result = newResult ;
        orderId = null ;
        developerPayload = null ;
        purchaseToken = null ;
    }


    public PurchaseResultData(
            boolean newResult,
            String newOrderId,
            String newDeveloperPayload,
            String newPackageName,
            String newProductId,
            String newPurchaseToken) {
        result = newResult ;
        orderId = newOrderId ;
        developerPayload = newDeveloperPayload ;
        purchaseToken = newPurchaseToken ;
        packageName = newPackageName ;
        productId = newProductId ;
    }

    public boolean result ;
    public String orderId ;
    public String developerPayload ;
    public String packageName ;
    public String productId ;
    public String purchaseToken ;
}

// Stand-in for Google Play Billing's ProductDetails of a one-time product.
package com.android.billingclient.api;

public class f_2 {
    private final String productId;
    private final OneTimePurchaseOfferDetails offer;

    public f_2(String productId, long priceAmountMicros, String priceCurrencyCode) {
        this.productId = productId;
        this.offer = new OneTimePurchaseOfferDetails(priceAmountMicros, priceCurrencyCode);
    }

    public String b() {
        return productId;
    }

    public OneTimePurchaseOfferDetails a() {
        return offer;
    }

    public static class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long a() {
            return priceAmountMicros;
        }

        public String b() {
            return priceCurrencyCode;
        }
    }
}

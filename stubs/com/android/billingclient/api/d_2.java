// Stand-in for Google Play Billing's BillingFlowParams: the products to buy and the account id
// that the purchase carries back.
package com.android.billingclient.api;

import java.util.List;

public class d_2 {
    final List<b_2> products;
    final String obfuscatedAccountId;

    private d_2(List<b_2> products, String obfuscatedAccountId) {
        this.products = products;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products;
        private String obfuscatedAccountId;

        public Builder c(List<b_2> products) {
            this.products = products;
            return this;
        }

        public Builder b(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public d_2 a() {
            return new d_2(products, obfuscatedAccountId);
        }
    }

    public static class b_2 {
        final f_2 productDetails;

        private b_2(f_2 productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private f_2 productDetails;

            public Builder b(f_2 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public b_2 a() {
                return new b_2(productDetails);
            }
        }
    }
}

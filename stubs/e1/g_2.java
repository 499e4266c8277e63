// Stand-in for Google Play Billing's QueryPurchasesParams: the product type to query.
package e1;

public class g_2 {
    private final String productType;

    private g_2(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public String b() {
        return productType;
    }

    public static class Builder {
        private String productType;

        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        public g_2 a() {
            return new g_2(productType);
        }
    }
}

/*
 * Result of a product detail query. The one-argument constructor sets productId, price and
 * currency to null; price is a boxed Double so it can also be null.
 */
package co.braberio.sdk;

final class ProductDetailResultData {
    public ProductDetailResultData(boolean newResult) {
        result = newResult ;
        productId = null ;
        price = null ;
        currency = null ;
    }

    public ProductDetailResultData(boolean newResult, String newProductId, Double newPrice, String newCurrency) {
        result = newResult ;
        productId = newProductId ;
        price = newPrice ;
        currency = newCurrency ;
    }

    public boolean result ;
    public String productId ;
    public Double price ;
    public String currency ;
}

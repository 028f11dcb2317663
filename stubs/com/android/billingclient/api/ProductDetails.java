// Stand-in for Google Play Billing Library class ProductDetails (not the real one).
package com.android.billingclient.api;

public final class ProductDetails {

    final String productId;
    final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}

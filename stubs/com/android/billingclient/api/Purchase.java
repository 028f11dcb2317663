// Stand-in for Google Play Billing Library class Purchase (not the real one).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    // json keys: productId, purchaseToken, purchaseState (int), acknowledged.
    // The signature is not checked.
    public Purchase(String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.products = Collections.singletonList(object.optString("productId", ""));
        this.purchaseToken = object.optString("purchaseToken", "");
        // Keeps the raw json value, 0 if absent, while the library reports PURCHASED for any value
        // but 4.
        this.purchaseState = object.optInt("purchaseState", 0);
        this.acknowledged = object.optBoolean("acknowledged", false);
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}

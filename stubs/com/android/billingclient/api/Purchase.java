// Stand-in for Google Play Billing Library class Purchase (not the real one).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    // json keys: productId (or a productIds array), purchaseToken, purchaseState (int), acknowledged.
    // The signature is not checked.
    public Purchase(String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        List<String> ids = new ArrayList<>();
        JSONArray array = object.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } else if (object.has("productId")) {
            ids.add(object.getString("productId"));
        }
        this.products = Collections.unmodifiableList(ids);
        this.purchaseToken = object.optString("purchaseToken", "");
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

/*
 * Builds a Purchase from a JSON string whose acknowledged flag is the argument and adds it to
 * BillingClient's static PURCHASES list. The list outlives a single test, so callers empty it
 * again through limpiar.
 */
package com.android.billingclient.api;

import org.json.JSONException;

/** Puts a purchase of "calculadora_producto" into the billing stand-in, for tests only. */
public final class CompraDePrueba {

    private CompraDePrueba() {
    }

    public static Purchase comprar(boolean reconocida) {
        try {
            Purchase compra = new Purchase("{\"productId\":\"calculadora_producto\",\"purchaseState\":1,"
                    + "\"purchaseToken\":\"token-de-prueba\",\"acknowledged\":" + reconocida + "}", "");
            BillingClient.PURCHASES.add(compra);
            return compra;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void limpiar() {
        BillingClient.PURCHASES.clear();
    }
}

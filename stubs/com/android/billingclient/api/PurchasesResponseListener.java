// Stand-in for Google Play Billing Library class PurchasesResponseListener (not the real one).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

// Stand-in for Google Play Billing Library class AcknowledgePurchaseResponseListener (not the real one).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

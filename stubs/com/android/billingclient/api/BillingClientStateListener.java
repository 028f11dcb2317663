// Stand-in for Google Play Billing Library class BillingClientStateListener (not the real one).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

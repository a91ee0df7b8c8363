// Stand-in for Google Play Billing (com.android.billingclient), written from BillingClassAlpha's calls only.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}

// Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient:billing 7.x); see BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}

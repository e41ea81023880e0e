// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

public interface e {
    void onBillingSetupFinished(g billingResult);

    void onBillingServiceDisconnected();
}

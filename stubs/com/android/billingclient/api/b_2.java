// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

public interface b_2 {
    void onAcknowledgePurchaseResponse(g billingResult);
}

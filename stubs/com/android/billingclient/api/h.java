// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public interface h {
    void onPurchasesUpdated(g billingResult, List<Purchase> purchases);
}

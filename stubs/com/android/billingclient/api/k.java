// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class k {
    private final List<Purchase> purchases;

    k(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    public List<Purchase> a() {
        return purchases;
    }
}

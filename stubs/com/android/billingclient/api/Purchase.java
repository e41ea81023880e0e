// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String token;

    /**
     * The library's Purchase is built instead from purchase JSON and a signature.
     */
    Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String d() {
        return sku;
    }

    public String b() {
        return token;
    }
}

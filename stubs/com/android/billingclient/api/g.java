// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

public class g {
    private final int code;

    g(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}

// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class i {
    List<String> skus;

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 extends i {
        public void b(List<String> skus) {
            this.skus = skus;
        }

        public void c(String type) {
        }

        public i a() {
            return this;
        }
    }
}

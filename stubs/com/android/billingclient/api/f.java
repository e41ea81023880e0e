// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

public class f {
    public static a_2 e() {
        return new a_2();
    }

    public static class a_2 {
        public void b(SkuDetails skuDetails) {
        }

        public f a() {
            return new f();
        }
    }
}

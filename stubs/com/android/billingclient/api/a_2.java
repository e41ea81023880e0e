// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

public class a_2 {
    public static a_3 b() {
        return new a_3();
    }

    public static class a_3 extends a_2 {
        public void b(String token) {
        }

        public a_2 a() {
            return this;
        }
    }
}

/*
 * Refills the static list c_2 reads for purchases; with no SKUs it just empties it.
 */
package com.android.billingclient.api;

/** Test-only: the billing stand-in's account owns a purchase of each SKU given, and nothing else. */
public class Owned {
    public static void set(String... skus) {
        c_2.owned.clear();
        for (String sku : skus) c_2.owned.add(new Purchase(sku, "token-" + sku));
    }
}

// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The client; the account owns what {@code owned} holds: none, but what a test puts there. */
public class c_2 {
    static final List<Purchase> owned = new ArrayList<>();
    h listener;

    public static a_2 d(Context context) {
        return new a_2();
    }

    public void g(e listener) {
        // Succeeds before returning; the library reports setup only after reaching the billing
        // service.
        listener.onBillingSetupFinished(new g(0));
    }

    public k e(String type) {
        return new k(new ArrayList<>(owned));
    }

    public void f(i params, j listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails());
        listener.onSkuDetailsResponse(new g(0), details);
    }

    /** The flow reports the account's purchases; with none, the user cancelled (1). */
    public g c(Activity activity, f params) {
        g result = new g(owned.isEmpty() ? 1 : 0);
        // No purchase screen is shown; the listener hears before this call returns.
        listener.onPurchasesUpdated(result, owned.isEmpty() ? null : new ArrayList<>(owned));
        return result;
    }

    public void a(com.android.billingclient.api.a_2 params, b_2 listener) {
        listener.onAcknowledgePurchaseResponse(new g(0));
    }

    public static class a_2 extends c_2 {
        public void b() {
        }

        public void c(h listener) {
            this.listener = listener;
        }

        public c_2 a() {
            return this;
        }
    }
}

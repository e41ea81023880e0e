/*
 * Decides at launch whether to skip the paywall. When onBillingSetupFinished reports a() of 0, it
 * lists "subs" purchases and opens MainActivity through payComplete if any d() equals SKU_ID.
 * Otherwise it opens PaymentActivity through payFail, and either way this activity finishes.
 */
package com.rensatro.voicerecorder.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.rensatro.voicerecorder.R;
import com.rensatro.voicerecorder.app.main.MainActivity;

import java.util.List;

public class SplashActivity extends Activity {

    String SKU_ID = "richness_entrance";
    c_2 billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);





        c_2.a_2 builder = c_2.d(this);
        builder.b();
        builder.c(new h() {
            @Override
            public void onPurchasesUpdated(g billingResult,
                                           @Nullable List<Purchase> purchases) {

            }


        });

        billingClient = builder.a();
        billingClient.g(new e() {
            @Override
            public void onBillingSetupFinished(g billingResult) {
                // If a() is not 0, neither payComplete nor payFail runs and the splash layout
                // stays shown.
                if (billingResult.a() == 0) {

                    List<Purchase> purchases = billingClient.e("subs").a();

                    // A null or empty list goes straight to payFail.
                    if (purchases != null && !purchases.isEmpty()) {
                        // With three purchases and a match at index 1, payComplete runs and the
                        // loop breaks. With no match, payFail runs once, at index 2.
                        for (int i = 0; i < purchases.size(); i++) {

                            if (purchases.get(i).d().equals(SKU_ID)) {
                                payComplete();
                                break;
                            }
                            else{
                                if(i==purchases.size()-1)
                                payFail();
                            }
                        }
                    }
                    else payFail();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }


        });



    }

    public void payComplete() {
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * finish here keeps Back on the paywall from returning to this splash.
     */
    public void payFail() {
        Intent i = new Intent(SplashActivity.this, PaymentActivity.class);
        startActivity(i);
        finish();
    }


}

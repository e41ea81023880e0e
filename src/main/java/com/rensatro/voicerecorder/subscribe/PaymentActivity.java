/*
 * Runs the subscription paywall: a looping background video, a three-page text pager with a dot
 * indicator, and one animated button that first steps through six panels and then starts the
 * purchase flow. onCreate builds billingClient and registers an onPurchasesUpdated handler. Once
 * onBillingSetupFinished reports a() of 0, it queries SKU_ID as "subs" and keeps the first result
 * in skuDetails, which launchFlow needs. A matching purchase is acknowledged, and a successful
 * acknowledgement calls payComplete.
 */
package com.rensatro.voicerecorder.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.rensatro.voicerecorder.R;
import com.rensatro.voicerecorder.app.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PaymentActivity extends Activity {

    VideoView videoView;
    ViewPager viewPager;
    Button button;
    ConstraintLayout terms;

    /**
     * SplashActivity compares purchases against its own copy of this string, so the two must stay
     * equal for a bought item to be recognised on the next launch.
     */
    String SKU_ID = "richness_entrance";
    c_2 billingClient;
    /**
     * Null until onSkuDetailsResponse stores an entry, so it is still null if the button is
     * pressed before the query returns or if the query failed.
     */
    SkuDetails skuDetails;

    /**
     * Builds parameters from skuDetails and passes them to billingClient.c with this activity.
     * When skuDetails is absent the user only sees a toast, and nothing is retried.
     */
    public void launchFlow() {

        if (skuDetails != null) {

            f.a_2 flowParams = f.e();
            flowParams.b(skuDetails);
            billingClient.c(this, flowParams.a());
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Its length of 3 sets the pager's getCount and is why the auto-advance wraps pos after 2.
     */
    int[] texts = {R.string.first, R.string.second, R.string.third};
    /**
     * Panels stepped through by the pay button; index 5 is the last, which matches the currentPos
     * < 5 check in onClick.
     */
    int[] lays = {R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth, R.id.sixth};
    /**
     * Every id here must exist in the layout, or findViewById returns null and setBackground
     * throws.
     */
    int[] buttons = {R.id.buttonsf, R.id.buttonss, R.id.buttonst, R.id.buttontf, R.id.buttonts, R.id.buttonfof, R.id.buttonfos, R.id.buttonfot, R.id.buttonfofo, R.id.buttonfofi, R.id.buttonfif, R.id.buttonfis, R.id.buttonfit, R.id.buttonfifo, R.id.buttonfifi, R.id.buttonfisi};
    int currentPos = 0;
    /**
     * Shared by onPageSelected and the timer, so a manual swipe makes the cycle continue from the
     * swiped page.
     */
    int pos = 0;

    /**
     * All listed buttons are reset to button_pay first. A clicked view from the list therefore
     * always compares equal and switches to button_pay_pressed, which leaves exactly one
     * highlighted.
     */
    public void onButtonChangeBackCLick(View view) {

        for (int b : buttons) {
            findViewById(b).setBackground(getResources().getDrawable(R.drawable.button_pay));
        }

        // Drawables loaded from the same resource share a ConstantState, so this compares which
        // resource the background came from rather than object identity.
        if (view.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.button_pay).getConstantState()))
            view.setBackground(getResources().getDrawable(R.drawable.button_pay_pressed));
        else view.setBackground(getResources().getDrawable(R.drawable.button_pay));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        videoView = findViewById(R.id.videoView);

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.weather);
        videoView.setVideoURI(uri);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.start();
            }
        });

        terms = findViewById(R.id.terms);

        c_2.a_2 builder = c_2.d(this);
        builder.b();
        builder.c(new h() {
            @Override
            public void onPurchasesUpdated(g billingResult,
                                           @Nullable List<Purchase> purchases) {
                // Any other result is ignored and the user stays on this screen.
                if (billingResult.a() == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Only purchases for SKU_ID are acknowledged; other entries in the same
                        // list are skipped.
                        if (purchase.d().equals(SKU_ID)) {
                            a_2.a_3 acknowledgePurchaseParams = a_2.b();
                            acknowledgePurchaseParams.b(purchase.b());


                            billingClient.a(
                                    acknowledgePurchaseParams.a(),
                                    new b_2() {
                                        @Override
                                        public void onAcknowledgePurchaseResponse(g billingResult) {

                                            // payComplete runs only when acknowledgement returns
                                            // 0, so a purchase whose acknowledgement fails does
                                            // not open MainActivity from here.
                                            if (billingResult.a() == 0)
                                                payComplete();
                                        }

                                    });

                        }
                    }
                }
            }


        });

        // The field must be set before g is called, because the setup callback and launchFlow both
        // read billingClient.
        billingClient = builder.a();
        billingClient.g(new e() {
            @Override
            public void onBillingSetupFinished(g billingResult) {
                if (billingResult.a() == 0) {

                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add(SKU_ID);

                    i.a_2 params =
                            i.c();
                    params.b(skuList);
                    params.c("subs");

                    billingClient.f(
                            params.a(),
                            new j() {
                                @Override
                                public void onSkuDetailsResponse(g billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Only the first entry is kept, since the list was built from
                                    // the single SKU_ID. An error, null or empty response leaves
                                    // skuDetails null.
                                    if (billingResult.a() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                        skuDetails = skuDetailsList.get(0);
                                    }

                                }
                            }
                    );

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }


        });


        button = findViewById(R.id.buttonPay);
        viewPager = findViewById(R.id.viewPager);
        // isViewFromObject can compare by identity because instantiateItem returns the inflated
        // page view itself as its key.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return texts.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = getLayoutInflater().inflate(R.layout.item_pay, container, false);
                ((TextView) v.findViewById(R.id.textPay)).setText(getString(texts[position]));
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }
        });

        // The pay button's background must be an AnimationDrawable, or this cast throws at
        // startup; the 400 ms fades blend its frames.
        AnimationDrawable anim = (AnimationDrawable) button.getBackground();
        anim.setEnterFadeDuration(400);
        anim.setExitFadeDuration(400);
        anim.start();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                pos = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        WormDotsIndicator dotsIndicator = findViewById(R.id.wormDots);
        dotsIndicator.setViewPager(viewPager);

        // Starting from currentPos 0, the first tap hides lays[0] and shows lays[1]. The fifth tap
        // reaches lays[5], shows terms and the trial label, and starts auto-paging. Every later
        // tap calls launchFlow.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPos < 5) {
                    // The post-increment hides the panel at the old index, and the next line shows
                    // the panel at the new one.
                    findViewById(lays[currentPos++]).setVisibility(View.GONE);
                    findViewById(lays[currentPos]).setVisibility(View.VISIBLE);

                    if (currentPos == 5) {
                        button.setText(getString(R.string.trial));
                        terms.setVisibility(View.VISIBLE);

                        // cycle through the pager pages automatically
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on a background thread, so the page change is
                                // posted to the UI thread.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The first step comes after 5000 ms and then every 3000
                                        // ms. pos goes 0→1, 1→2, and 2→3, which wraps to 0, so the
                                        // three pages loop.
                                        pos++;
                                        if (pos > 2) pos = 0;
                                        viewPager.setCurrentItem(pos, true);
                                    }
                                });
                            }
                        }, 5000, 3000);
                    }
                } else {
                 launchFlow();
                }
            }
        });

    }

    public void onPrivacyClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy-policy")));
    }

    public void onTermsClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/terms-of-use")));
    }

    /**
     * finish removes this screen from the back stack, so Back from MainActivity does not return to
     * the paywall.
     */
    public void payComplete() {
        Intent i = new Intent(PaymentActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

}

/*
 * Checks splash routing and the subscription screen under Robolectric, where started activities
 * and toasts are only recorded. Owned fills the billing client's static purchase list before a
 * flow reads it, and unpay empties it after each test. Each test drives its own resumed
 * PaymentActivity through clicks and its fields.
 */
package com.rensatro.voicerecorder.subscribe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Owned;
import com.rensatro.voicerecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    /**
     * JUnit builds a new instance per test, so this runs before any Owned.set in a test body.
     */
    private final PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();

    @After
    public void unpay() {
        // The list is static; without this reset a paid account would carry into later tests.
        Owned.set();
    }

    private static List<String> screensOpenedAtStart(String... ownedSkus) {
        Owned.set(ownedSkus);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        List<String> screens = new ArrayList<>();
        // Drains every recorded intent, so a second started screen breaks the one-item lists
        // below.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) screens.add(i.getComponent().getShortClassName());
        return screens;
    }

    @Test
    public void startOpensPaymentUnpaidAndMainForTheSubscriptionAlone() {
        // Only richness_entrance counts as paid; an unrelated SKU alone routes to payment, and one
        // beside it changes nothing.
        assertEquals(List.of(".subscribe.PaymentActivity"), screensOpenedAtStart());
        assertEquals(List.of(".subscribe.PaymentActivity"), screensOpenedAtStart("other"));
        assertEquals(List.of(".app.main.MainActivity"), screensOpenedAtStart("richness_entrance", "other"));
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void tapPay(int times) {
        for (int i = 0; i < times; i++) activity.button.performClick();
    }

    @Test
    public void eachTapShowsTheNextPanelThenTheTrial() throws Exception {
        // Each of five taps hides panel lays[i-1]; the terms stay hidden until the sixth panel
        // shows.
        for (int i = 1; i < 6; i++) {
            assertTrue(shown(activity.lays[i - 1]) && !shown(R.id.terms));
            tapPay(1);
            assertFalse(shown(activity.lays[i - 1]));
        }
        assertTrue(shown(R.id.sixth) && shown(R.id.terms));
        assertEquals(activity.getString(R.string.trial), activity.button.getText().toString());
        // After six seconds and a drained main looper, the pager must sit on its second page.
        Thread.sleep(6000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void theTappedAnswerIsPressedAlone() {
        activity.findViewById(R.id.buttonsf).performClick();
        activity.findViewById(R.id.buttonfisi).performClick();
        // Compared by constant state, since getDrawable returns a new drawable object on each
        // call.
        Object pressed = activity.getDrawable(R.drawable.button_pay_pressed).getConstantState();
        assertEquals(pressed, activity.findViewById(R.id.buttonfisi).getBackground().getConstantState());
        assertNotEquals(pressed, activity.findViewById(R.id.buttonsf).getBackground().getConstantState());
    }

    @Test
    public void pagerShowsTheThreeTextsAndTheDotsFollow() {
        for (int i = 0; i < 3; i++) {
            // Called directly, so pages are checked without layout; each must be a TextView
            // holding texts[i].
            TextView page = (TextView) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, i);
            assertEquals(activity.getString(activity.texts[i]), page.getText());
        }
        activity.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup worm = activity.findViewById(R.id.wormDots);
        // The worm, the second child, must sit within half a pixel of the third dot, the one for
        // page 2.
        assertEquals(((ViewGroup) worm.getChildAt(0)).getChildAt(2).getX(), worm.getChildAt(1).getTranslationX(), 0.5f);
    }

    @Test
    public void videoPlaysWeatherLooping() {
        assertEquals("android.resource://com.rensatro.voicerecorder/" + R.raw.weather, shadowOf(activity.videoView).getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        // Fired by hand with a new player, the callback must set it looping and start the view.
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping() && activity.videoView.isPlaying());
    }

    @Test
    public void subscribeStaysUnpaidAndSaysErrorWithoutDetails() {
        // Five taps reach the sixth panel and the sixth buys; an empty account answers code 1,
        // which must bring no toast.
        tapPay(6);
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.skuDetails = null;
        tapPay(1);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give the short class name, others their action and data, as for the
        // browser.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void paidSubscribeOpensMain() {
        // Set after the activity was built, so only the purchase flow sees it, answering code 0
        // with the purchase.
        Owned.set("richness_entrance");
        tapPay(6);
        assertEquals(".app.main.MainActivity", opened());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyAndTermsOpenTheBrowser() {
        ViewGroup terms = activity.findViewById(R.id.terms);
        terms.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://docs.example/privacy-policy", opened());
        terms.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://docs.example/terms-of-use", opened());
    }
}

/*
 * Robolectric only records started activities, so start builds each recorded one itself, and
 * printTexts then recurses through the last one's decor view.
 */
package com.rensatro.voicerecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the launcher, then each screen it starts; prints them and the last one's texts. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.rensatro.voicerecorder");
        Activity activity = null;
        // Takes the oldest intent this screen recorded, so only a screen's first start is
        // followed; null ends the loop.
        for (; intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            Class<?> screen = Class.forName(intent.getComponent().getClassName());
            // setup() runs create through resume, so intents started in those steps are recorded
            // before the loop asks.
            activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            System.out.println(screen.getSimpleName());
        }
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so texts inside hidden containers are skipped.
        if (view instanceof TextView && view.isShown()) System.out.println("  " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}

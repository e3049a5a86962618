/*
 * Runs the app under Robolectric as a JUnit test that asserts nothing and only prints. It resolves
 * the package's launch intent and builds and sets up ULWPLauncherActivity with it. It then walks
 * the launcher's content view for text, presses two buttons and reports the intent each one
 * started.
 */
package com.melvevel.ulwp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (not a test): Android, here Robolectric, starts App from the manifest and then
 * the launcher activity; this prints what the launcher shows, presses each button and prints what
 * it started.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // The component of this intent is printed below as the declared launcher, but the activity
        // built is ULWPLauncherActivity whatever that component names.
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ULWPLauncherActivity launcher = (ULWPLauncherActivity) Robolectric.buildActivity(ULWPLauncherActivity.class, main).setup().get();

        System.out.println();
        System.out.println("Launcher screen (" + main.getComponent().getClassName() + "):");
        print(launcher.findViewById(android.R.id.content), "  ");
        for (int id : new int[]{R.id.lwps_setWallpaperBtn, R.id.lwps_settingsBtn}) {
            Button button = launcher.findViewById(id);
            button.performClick();
            // performClick runs the listener at once, and getNextStartedActivity takes the oldest
            // intent the shadow recorded, so each press reads its own intent. A press that starts
            // nothing gives null, and the getExtras call would throw on it.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            System.out.println("Pressed \"" + button.getText() + "\": started " + started
                    + (started.getExtras() != null ? " " + started.getExtras() : ""));
        }
        // MobileAds, AdView and InterstitialAd all log under the tag "Ads", so this line shows
        // which ad calls the launcher made.
        System.out.println("Ads SDK: " + logged("Ads"));
    }

    /**
     * Prints each TextView (and so each Button) depth-first, and skips other views. A ViewGroup
     * prints nothing itself and passes the same indent on, so the tree comes out flat.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

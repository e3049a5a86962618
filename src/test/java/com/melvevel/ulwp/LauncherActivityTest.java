/*
 * Robolectric tests of the launcher screen, started through the launch intent the manifest
 * declares. One test clicks both buttons and checks the started intents: the live-wallpaper
 * chooser naming the app's wallpaper service, and the settings activity. The other checks that a
 * banner is on screen after start and that a button click shows the interstitial, reading both
 * from the Ads log.
 */
package com.melvevel.ulwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.obmenix.galaxy3d.Wallpaper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherActivityTest extends AppTestBase {
    private ULWPLauncherActivity launcher;
    private View screen;

    @Before
    public void launch() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        launcher = (ULWPLauncherActivity) Robolectric.buildActivity(ULWPLauncherActivity.class, main).setup().get();
        assertEquals(ULWPLauncherActivity.class.getName(), main.getComponent().getClassName());
        // Searching from the decor view covers the whole window, including the banner, which
        // addContentView places outside the activity's layout.
        screen = launcher.getWindow().getDecorView();
    }

    @Test
    public void setsTheWallpaperThroughTheChooserAndOpensSettings() {
        assertNotNull(find(screen, "Galaxy 3D"));
        find(screen, "Set wallpaper").performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call sees only the
        // intent from the Settings click.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(launcher, Wallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        find(screen, "Settings").performClick();
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ULWPSettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void showsABannerAndAnInterstitialOnAClick() {
        assertNotNull(find(screen, AdView.class, "Ad"));
        assertTrue(logged("Ads").contains("banner ca-app-pub-0000000000000000/0000000000 loaded"));
        // The Settings click is a user action, so the interstitial loaded in onCreate is shown
        // now.
        find(screen, "Settings").performClick();
        assertTrue(logged("Ads").contains("interstitial ca-app-pub-0000000000000000/1111111111 shown"));
    }
}

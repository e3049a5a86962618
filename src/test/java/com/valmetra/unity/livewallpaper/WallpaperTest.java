/*
 * Tests the live wallpaper wiring under Robolectric. The manifest must declare one
 * WallpaperService guarded by BIND_WALLPAPER, and its engine must pass surface and visibility
 * changes on to UnityPlayer. A settings activity subclass must tell Unity and finish at once.
 * EvaluationVersionManager must refuse use in this build and, when built directly, end the app
 * once its period has passed. Unity calls are checked as the lines that unityMessages returns.
 */
package com.valmetra.unity.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.graphics.PixelFormat;

import com.melvevel.ulwp.AppTestBase;
import com.obmenix.galaxy3d.Wallpaper;
import com.valmetra.unity.livewallpaper.activities.InvisibleSelfClosingSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

public class WallpaperTest extends AppTestBase {

    /**
     * Finds the service through the intent used to bind wallpapers, so the manifest entry, not a
     * class reference, decides what runs. create() runs onCreate, and the timing tests measure
     * this whole call.
     */
    private static WallpaperService startWallpaper() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, services.size());
        assertEquals(Manifest.permission.BIND_WALLPAPER, services.get(0).serviceInfo.permission);
        Class<?> service = Class.forName(services.get(0).serviceInfo.name);
        return (WallpaperService) Robolectric.buildService(service.asSubclass(WallpaperService.class)).create().get();
    }

    @Test
    public void engineHandsItsSurfaceAndVisibilityToUnity() throws Exception {
        // The main looper's clock is moved two minutes on first. The assertion below expects no
        // wait after that, while the test that skips this step expects a wait of at least 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        long start = System.currentTimeMillis();
        WallpaperService wallpaper = startWallpaper();
        assertTrue("no wait after the first two minutes", System.currentTimeMillis() - start < 5000);
        assertTrue(wallpaper instanceof Wallpaper);

        WallpaperService.Engine engine = wallpaper.onCreateEngine();
        // Drives the engine in order: surface size, shown, hidden, surface gone.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());

        List<String> unity = unityMessages();
        // Positions count from the player's creation line, so earlier log lines don't matter. The
        // next line must carry the real surface, and the rest must be exactly resume, pause and a
        // displayChanged with a null surface.
        int created = unity.indexOf("created for com.obmenix.galaxy3d");
        assertEquals("displayChanged 0: " + engine.getSurfaceHolder().getSurface(), unity.get(created + 1));
        assertEquals(List.of("resume", "pause", "displayChanged 0: null"), unity.subList(created + 2, unity.size()));
    }

    @Test
    public void wallpaperWaitsFiveSecondsRightAfterBoot() throws Exception {
        long start = System.currentTimeMillis();
        startWallpaper();
        assertTrue(System.currentTimeMillis() - start >= 5000);
    }

    public static class GalaxySettings extends InvisibleSelfClosingSettingsActivity {
    }

    @Test
    public void settingsOpenedFromUnitysSideTellUnityAndClose() {
        GalaxySettings settings = Robolectric.buildActivity(GalaxySettings.class).create().get();
        assertTrue(settings.isFinishing());
        // The last Unity line must be this message with an empty payload.
        assertEquals("UnitySendMessage LiveWallpaperEventsProxy.OnPreferencesActivityTriggered: ",
                unityMessages().get(unityMessages().size() - 1));
    }

    @Test
    public void evaluationIsRefusedInThisBuildAndEndsTheAppAfterItsPeriod() {
        assertFalse(BuildConfig.EVALUATION_MODE);
        // With EVALUATION_MODE false, getInstance throws, so the manager is then built through its
        // constructor by reflection to test its timing anyway.
        assertThrows(RuntimeException.class, EvaluationVersionManager::getInstance);

        Context context = RuntimeEnvironment.getApplication();
        EvaluationVersionManager evaluation = ReflectionHelpers.callConstructor(EvaluationVersionManager.class);
        // A fresh manager returns false and shows the ten-minute warning toast.
        assertFalse(evaluation.checkEvaluation(context));
        assertEquals(BuildConfig.PROJECT_NAME + " evaluation version is used. Application will close in 10 minutes",
                ShadowToast.getTextOfLatestToast());

        // Moving the start time back exactly ten minutes makes the period count as over.
        // checkEvaluation then returns true, and within 1.5 s of looper time something posted on
        // the main looper throws "Evaluation period over".
        ReflectionHelpers.setField(evaluation, "mStartTime", System.currentTimeMillis() - Duration.ofMinutes(10).toMillis());
        assertTrue(evaluation.checkEvaluation(context));
        RuntimeException end = assertThrows(RuntimeException.class,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)));
        assertEquals("Evaluation period over", end.getMessage());
    }
}

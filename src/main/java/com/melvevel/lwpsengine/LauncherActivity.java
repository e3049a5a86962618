/*
 * The app's launcher screen: one button sets the live wallpaper through Android's chooser, the
 * other opens the settings. Ads follow the activity's lifecycle when displayAds() is true, and a
 * click on either button counts as a user action.
 */
package com.melvevel.lwpsengine;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.ulwp.R;

public abstract class LauncherActivity extends Activity implements View.OnClickListener {

    /**
     * Null until onCreate calls createAdsManager, so it must not be used before then.
     */
    protected IActivityAdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lwps_launcher_activity);
        findViewById(R.id.lwps_setWallpaperBtn).setOnClickListener(this);
        findViewById(R.id.lwps_settingsBtn).setOnClickListener(this);

        // The manager is created even when displayAds() is false; only the calls made on it depend
        // on displayAds().
        adsManager = createAdsManager();
        // displayAds() is asked again at every lifecycle step, so its answer has to stay the same
        // for the activity's whole life. Otherwise onResume or onDestroy could reach a manager
        // that never got onCreate.
        if (displayAds()) {
            adsManager.onCreate(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (displayAds()) {
            adsManager.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (displayAds()) {
            adsManager.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is destroyed after super.onDestroy, once the activity itself has finished
        // being torn down.
        if (displayAds()) {
            adsManager.onDestroy(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (displayAds()) {
            adsManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lwps_setWallpaperBtn) {
            // This action, together with the component extra, opens the system preview of this
            // app's own wallpaper service instead of the list of all wallpapers.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // getWallpaperServiceClass must name a WallpaperService declared by this app, because
            // the component is built from this activity's package.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, getWallpaperServiceClass()));
            startActivity(intent);
        } else if (v.getId() == R.id.lwps_settingsBtn) {
            startActivity(new Intent(this, getSettingsActivityClass()));
        }
        // Runs after either button's intent has been started, so both buttons count as one user
        // action each.
        if (displayAds()) {
            adsManager.onUserAction(this);
        }
    }

    public abstract Class getSettingsActivityClass();

    public abstract Class getWallpaperServiceClass();

    protected abstract IActivityAdsManager createAdsManager();

    protected abstract boolean displayAds();
}

/*
 * Launcher activity whose classes and ads behaviour all come from ULWP.getInfo(), so it depends on
 * ULWP.init having run first, as App.onCreate does when the process starts.
 */
package com.melvevel.ulwp;

import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.lwpsengine.LauncherActivity;

public class ULWPLauncherActivity extends LauncherActivity {

    @Override
    public Class getSettingsActivityClass() {
        return ULWP.getInfo().getSettingsActivityClass();
    }

    @Override
    public Class getWallpaperServiceClass() {
        return ULWP.getInfo().getWallpaperServiceClass();
    }

    @Override
    protected IActivityAdsManager createAdsManager() {
        return ULWP.getInfo().createLauncherAdsManager();
    }

    @Override
    protected boolean displayAds() {
        return ULWP.getInfo().displayAds();
    }
}

/*
 * Default IULWPInfo for an app to subclass, with only displayAds left abstract. It supplies the
 * framework's own settings activity and wallpaper service, a settings file name, and no settings
 * types. Its ads managers are built from the ad ID getters, which return null unless overridden.
 */
package com.melvevel.ulwp;

import android.content.Context;

import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.lwpsengine.ads.GPSAdsManager;

public abstract class ULWPInfo implements IULWPInfo {

    protected Context context;

    public ULWPInfo(Context context) {
        this.context = context;
    }

    @Override
    public Class getSettingsActivityClass() {
        return ULWPSettingsActivity.class;
    }

    @Override
    public Class getWallpaperServiceClass() {
        return ULWPWallpaperService.class;
    }

    @Override
    public IActivityAdsManager createLauncherAdsManager() {
        return new GPSAdsManager(getBannerAdId(), getInterstitialAdId());
    }

    @Override
    public IActivityAdsManager createSettingsAdsManager() {
        // Passes null for the banner ID, so only the interstitial ID reaches the settings screen's
        // ads manager.
        return new GPSAdsManager(null, getInterstitialAdId());
    }

    public String getBannerAdId() {
        return null;
    }

    public String getInterstitialAdId() {
        return null;
    }

    public String getNativeAdId() {
        return null;
    }

    @Override
    public Class[] getSettingsTypes() {
        return null;
    }

    @Override
    public String getSettingsFilePath() {
        return "ulwp.settings.xml";
    }

}

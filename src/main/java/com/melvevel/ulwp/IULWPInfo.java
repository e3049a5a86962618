/*
 * Contract through which an app tells ULWP which service and settings classes to use, where
 * settings are stored, and how ads managers are made.
 */
package com.melvevel.ulwp;

import com.melvevel.common.ads.IActivityAdsManager;

public interface IULWPInfo {

    // Base information
    boolean displayAds();
    Class getWallpaperServiceClass();

    // Settings
    Class getSettingsActivityClass();
    Class[] getSettingsTypes();
    String getSettingsFilePath();

    // Ads
    IActivityAdsManager createLauncherAdsManager();
    IActivityAdsManager createSettingsAdsManager();

}

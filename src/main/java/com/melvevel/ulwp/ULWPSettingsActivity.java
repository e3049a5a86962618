/*
 * Settings screen wired to the shared SettingsManager and the settings ads manager kept by ULWP;
 * the manager is null if ULWP.init has not run or threw before creating it.
 */
package com.melvevel.ulwp;

import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.ulwp.settings.SettingsActivity;
import com.melvevel.ulwp.settings.SettingsManager;

public class ULWPSettingsActivity extends SettingsActivity {

    @Override
    protected SettingsManager getSettingsManager() {
        return ULWP.getSettingsManager();
    }

    @Override
    protected IActivityAdsManager createAdsManager() {
        return ULWP.getInfo().createSettingsAdsManager();
    }

    @Override
    protected boolean displayAds() {
        return ULWP.getInfo().displayAds();
    }
}

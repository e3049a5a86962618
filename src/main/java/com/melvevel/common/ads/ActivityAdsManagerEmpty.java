/*
 * Ads manager of an activity that shows no ads.
 */
package com.melvevel.common.ads;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Every lifecycle and user-action call returns without doing anything, so an activity can drive it
 * like any other ads manager and show no ads.
 */
public class ActivityAdsManagerEmpty implements IActivityAdsManager {
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onUserAction(Activity activity) {
    }
}

/*
 * Ads of one activity, driven by the activity's lifecycle and by the user's actions in it.
 */
package com.melvevel.common.ads;

import android.app.Activity;
import android.content.res.Configuration;

public interface IActivityAdsManager {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    void onUserAction(Activity activity);
}

/*
 * Starts the ads SDK, then registers this app's wallpaper description with ULWP before any
 * activity or service of the process runs. The anonymous ULWPInfo points the framework at
 * Wallpaper, turns ads on, and supplies the banner and interstitial IDs that its ads managers are
 * built from.
 */
package com.obmenix.galaxy3d;

import android.app.Application;

import com.melvevel.ulwp.ULWP;
import com.melvevel.ulwp.ULWPInfo;
import com.google.android.gms.ads.MobileAds;

public class App extends Application {

    @Override
    public void onCreate()  {
        super.onCreate();

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this);

        ULWP.init(getApplicationContext(), new ULWPInfo(this) {
            @Override
            public Class getWallpaperServiceClass() {
                return Wallpaper.class;
            }

            @Override
            public boolean displayAds() {
                return true;
            }

            @Override
            public String getBannerAdId() {
                return "ca-app-pub-0000000000000000/0000000000";
            }

            @Override
            public String getInterstitialAdId() {
                return "ca-app-pub-0000000000000000/1111111111";
            }
        });
    }

}

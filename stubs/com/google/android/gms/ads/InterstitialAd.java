/*
 * Stand-in for the Google Mobile Ads SDK's interstitial: it loads at once, and showing it writes a
 * log line with its ID.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i(MobileAds.TAG, "interstitial " + adUnitId + " shown");
    }
}

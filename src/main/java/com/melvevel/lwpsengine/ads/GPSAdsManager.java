/*
 * Ads manager over the Google Mobile Ads SDK. With a banner ID the activity gets a banner at its
 * bottom that follows the activity's lifecycle; with an interstitial ID one is loaded up front and
 * shown on a user action once it has loaded, after which the next one is loaded.
 */
package com.melvevel.lwpsengine.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melvevel.common.ads.IActivityAdsManager;

public class GPSAdsManager implements IActivityAdsManager {
    protected String bannerAdId;
    protected String interstitialAdId;
    protected AdView adView;
    protected InterstitialAd interstitialAd;

    public GPSAdsManager(String bannerAdId, String interstitialAdId) {
        this.bannerAdId = bannerAdId;
        this.interstitialAdId = interstitialAdId;
    }

    @Override
    public void onCreate(Activity activity) {
        if (bannerAdId != null) {
            adView = new AdView(activity);
            adView.setAdUnitId(bannerAdId);
            activity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            adView.loadAd(new AdRequest.Builder().build());
        }
        if (interstitialAdId != null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(interstitialAdId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onUserAction(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}

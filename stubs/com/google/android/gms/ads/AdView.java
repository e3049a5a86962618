/*
 * Stand-in for the Google Mobile Ads SDK's banner: a plain solid block with the word "Ad". Loading,
 * resuming, pausing and destroying it only write log lines.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.YELLOW);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "banner " + adUnitId + " loaded");
    }

    public void resume() {
        Log.i(MobileAds.TAG, "banner " + adUnitId + " resumed");
    }

    public void pause() {
        Log.i(MobileAds.TAG, "banner " + adUnitId + " paused");
    }

    public void destroy() {
        Log.i(MobileAds.TAG, "banner " + adUnitId + " destroyed");
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: nothing is fetched, and
 * initialising only writes a log line.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    static final String TAG = "Ads";

    public static void initialize(Context context) {
        Log.i(TAG, "Mobile Ads initialized for " + context.getPackageName());
    }
}

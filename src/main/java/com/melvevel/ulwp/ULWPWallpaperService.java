/*
 * Wallpaper service base that blocks the creating thread for five seconds while the device has
 * been up for under two minutes, before the normal Unity wallpaper setup runs.
 */
package com.melvevel.ulwp;

import android.os.SystemClock;

import com.valmetra.unity.livewallpaper.UnityWallpaperService;

public class ULWPWallpaperService extends UnityWallpaperService {

    @Override
    public void onCreate() {
        try {
            if (SystemClock.uptimeMillis() < 120000) {
                Thread.currentThread().sleep(5000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        super.onCreate();
    }

}

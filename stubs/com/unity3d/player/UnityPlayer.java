/*
 * Stand-in for the Unity engine's player, which is not rebuilt here: it renders nothing and writes
 * each call it gets to the log, so a run shows what Unity would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        Log.i(TAG, "created for " + context.getPackageName());
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }

    public void displayChanged(int index, Surface surface) {
        Log.i(TAG, "displayChanged " + index + ": " + surface);
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }
}

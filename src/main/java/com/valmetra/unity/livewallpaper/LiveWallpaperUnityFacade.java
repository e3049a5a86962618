/*
 * Keeps the process's one UnityPlayer, and the events proxy through which the Android side tells
 * Unity what happened there.
 */
package com.valmetra.unity.livewallpaper;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public final class LiveWallpaperUnityFacade {
	private static UnityPlayer sUnityPlayer;
	private static final UnityEventsProxy sEventsProxy = new UnityEventsProxy();

	public static UnityPlayer getUnityPlayer(Context context) {
		if (sUnityPlayer == null) {
			sUnityPlayer = new UnityPlayer(context.getApplicationContext());
		}
		return sUnityPlayer;
	}

	public static UnityEventsProxy getEventsProxy() {
		return sEventsProxy;
	}

	public static final class UnityEventsProxy {
		private static final String GAME_OBJECT = "LiveWallpaperEventsProxy";

		public void preferencesActivityTriggered() {
			UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPreferencesActivityTriggered", "");
		}
	}
}

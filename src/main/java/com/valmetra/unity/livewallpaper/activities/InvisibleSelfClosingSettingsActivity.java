/*
 * Opening this activity only tells the facade's events proxy that preferences were requested, then
 * finishes at once without showing any UI.
 */
package com.valmetra.unity.livewallpaper.activities;

import android.app.Activity;
import android.os.Bundle;

import com.valmetra.unity.livewallpaper.LiveWallpaperUnityFacade;

public abstract class InvisibleSelfClosingSettingsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LiveWallpaperUnityFacade.getEventsProxy().preferencesActivityTriggered();
		finish();
	}
}

/*
 * Live wallpaper service whose engine hands Unity its surface and its visibility: Unity resumes
 * while the wallpaper is shown and pauses while it is hidden. An evaluation build checks the
 * evaluation period each time the wallpaper is shown.
 */
package com.valmetra.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.unity3d.player.UnityPlayer;

public class UnityWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new UnityWallpaperEngine();
	}

	protected UnityPlayer getUnityPlayer() {
		return LiveWallpaperUnityFacade.getUnityPlayer(this);
	}

	protected class UnityWallpaperEngine extends Engine {
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			getUnityPlayer().displayChanged(0, holder.getSurface());
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			getUnityPlayer().displayChanged(0, null);
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				if (BuildConfig.EVALUATION_MODE) {
					EvaluationVersionManager.getInstance().checkEvaluation(UnityWallpaperService.this);
				}
				getUnityPlayer().resume();
			} else {
				getUnityPlayer().pause();
			}
		}
	}
}

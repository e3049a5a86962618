/*
 * Enforces a timed trial when evaluation mode is enabled. A lazily created single instance records
 * the time of the first check and shows a toast. Each later check compares elapsed wall-clock time
 * against a ten-minute limit. Once the limit passes, it warns and schedules an exception 1.5
 * seconds later.
 */
package com.valmetra.unity.livewallpaper;

import android.content.Context;
import android.os.Handler;

import com.valmetra.unity.androidintegration.DebugLog;

import java.util.Locale;

public class EvaluationVersionManager {
	private final long EVALUATION_PERIOD_MINUTES = 10;
	private final long EVALUATION_PERIOD_SECONDS = EVALUATION_PERIOD_MINUTES * 60;
	private final long EVALUATION_PERIOD_MILLISECONDS = EVALUATION_PERIOD_SECONDS * 1000;
	private static EvaluationVersionManager sInstance = null;

	private long mStartTime;
	private boolean mIsFirstCheck = true;

	private EvaluationVersionManager() {
	}

	/**
	 * Throws unless BuildConfig.EVALUATION_MODE is true, so callers must check that flag before
	 * asking for the instance.
	 */
	public static EvaluationVersionManager getInstance() {
		if (!BuildConfig.EVALUATION_MODE) {
		    throw new RuntimeException("BuildConfig.EVALUATION_MODE == false");
		}

		if (sInstance == null) {
			sInstance = new EvaluationVersionManager();
		}

		return sInstance;
	}

	/**
	 * Returns true once 600000 ms (10 × 60 × 1000) have passed since the first call; the first
	 * call sets the start time and so returns false.
	 */
	public boolean checkEvaluation(final Context context) {
		if (mIsFirstCheck) {
			mStartTime = System.currentTimeMillis();
			DebugLog.showToast(
    			context,
                String.format(
                        Locale.US,
                        "%1s evaluation version is used. Application will close in %2d minutes",
                        BuildConfig.PROJECT_NAME,
                        EVALUATION_PERIOD_MINUTES
                )
            );
			mIsFirstCheck = false;
		}

		long currentTime = System.currentTimeMillis();

		if (currentTime - mStartTime >= EVALUATION_PERIOD_MILLISECONDS) {
			DebugLog.showToast(
                context,
                String.format(
                        Locale.US,
                        "%1s evaluation period is over, terminating application ",
                        BuildConfig.PROJECT_NAME
                )
            );

			// The Handler posts to the calling thread's Looper; the 1500 ms delay gives the toast
			// time to show before the thrown exception ends the app.
			new Handler().postDelayed(new Runnable() {
				@Override
                public void run() {
					throw new RuntimeException("Evaluation period over");
				}
			}, 1500);
			
			return true;
		}
		
		return false;
	}
}

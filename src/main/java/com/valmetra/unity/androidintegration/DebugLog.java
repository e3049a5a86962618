/*
 * Shows a message as a long toast and also writes it to the info log under the DebugLog tag.
 */
package com.valmetra.unity.androidintegration;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DebugLog {
	private static final String TAG = "DebugLog";

	public static void showToast(Context context, String text) {
		Log.i(TAG, text);
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}

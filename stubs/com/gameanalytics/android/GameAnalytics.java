// STAND-IN (stubs/): see the class comment below and README.md.
package com.gameanalytics.android;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the GameAnalytics service: a session is only logged.
 */
public class GameAnalytics {

	private static final String TAG = "GameAnalytics";

	public static void startSession(Context context) {
		Log.d(TAG, "Session started");
	}

	public static void stopSession() {
		Log.d(TAG, "Session stopped");
	}
}

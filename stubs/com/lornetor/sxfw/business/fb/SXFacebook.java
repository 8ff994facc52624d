// STAND-IN (stubs/): see the class comment below and README.md.
package com.lornetor.sxfw.business.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * STAND-IN for the Facebook sign-in service: the user is never signed in, so nothing is shared and
 * no friends are loaded. A run or test sets SXFWSettings.FB_FRIENDS itself.
 */
public class SXFacebook {

	private static final String TAG = "SXFacebook";

	private static SXFacebook singletonInstance;

	public static SXFacebook getInstance(Context context) {
		if (singletonInstance == null) {
			singletonInstance = new SXFacebook();
		}
		return singletonInstance;
	}

	public void activityResultCallback(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "Activity result " + requestCode + "/" + resultCode + ": not signed in");
	}

	public void startFacebookAndUpdateData() {
		Log.d(TAG, "Update: not signed in");
	}

	public void share(Activity activity, String caption, String description, String refId) {
		Log.d(TAG, "Share " + refId + " '" + caption + "': not signed in");
	}
}

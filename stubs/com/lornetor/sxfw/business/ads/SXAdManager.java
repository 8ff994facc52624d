// STAND-IN (stubs/): see the class comment below and README.md.
package com.lornetor.sxfw.business.ads;

import android.app.Activity;
import android.util.Log;

/**
 * STAND-IN for the ad service's fullscreen ads: showFullscreenAd logs the request and shows
 * nothing.
 */
public class SXAdManager {

	private static final String TAG = "SXAdManager";

	public static void showFullscreenAd(Activity activity, int adType, int adId, int minSecondsBetweenAds, boolean force, int placement) {
		Log.i(TAG, "Fullscreen ad requested by " + activity.getClass().getSimpleName() + ": type " + adType + ", id " + adId
				+ ", every " + minSecondsBetweenAds + " s, force " + force + ", placement " + placement);
	}
}

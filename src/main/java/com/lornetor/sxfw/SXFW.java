package com.lornetor.sxfw;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.util.Log;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.business.news.NewsManager;
import com.lornetor.sxfw.business.sound.SXSound;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.business.utils.sharedpreferences.SharedPreferencesUtils;
import com.lornetor.sxfw.model.app.SXApp;
import com.lornetor.sxfw.model.user.SXProfile;

import java.util.UUID;

/**
 * Entry point of the framework for an app.
 */
public class SXFW {

	private static final String TAG = "SXFW";
	private static final String SP_PROFILE = "SXFW.Profile";

	/**
	 * Fills {@link SXFWSettings} for this app. A new profile is kept once the server has registered
	 * it; later starts load it and tell the server that the app started.
	 * 
	 * @param activity the starting activity
	 * @param appName the app's name
	 * @param appIcon the app's icon
	 * @param publisherId the ad publisher id; read by the ad service, not here
	 * @param adRefreshSeconds the ad refresh interval; read by the ad service, not here
	 * @param sound whether the framework plays its sounds
	 * @param adType the ad type; read by the ad service, not here
	 * @param locationStartUp whether the last known location is taken at start-up
	 * @param testMode whether the test servers are used
	 */
	public static void intialize(Activity activity, String appName, int appIcon, String publisherId, int adRefreshSeconds,
			boolean sound, int adType, boolean locationStartUp, boolean testMode) {
		SXFWSettings.APP = new SXApp(activity.getPackageName(), appName);
		SXFWSettings.APP_ICON = appIcon;
		SXFWSettings.SOUND = new SXSound(sound);
		SXFWSettings.TEST_MODE = testMode;
		SXFWSettings.DISPLAY_SIZE = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		if (locationStartUp) {
			try {
				LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
				SXFWSettings.LOCATION_START_UP = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			} catch (SecurityException e) {
				Log.w(TAG, "No location: " + e.getMessage());
			}
		}

		IServerStandardResultListener listener = new IServerStandardResultListener() {
			@Override
			public void onResult() {
				Log.d(TAG, "Profile known to the server");
			}

			@Override
			public void onError(int errorCode) {
				Log.w(TAG, "Server error " + errorCode);
			}
		};
		String profile = SharedPreferencesUtils.loadString(activity, SP_PROFILE);
		if (profile.equals("")) {
			final SXProfile newProfile = new SXProfile(UUID.randomUUID().toString(), UUID.randomUUID().toString());
			SXFWSettings.PROFILE = newProfile;
			Server.getInstance(activity.getApplicationContext()).registerNewLornetorUser(newProfile, new IServerStandardResultListener() {
				@Override
				public void onResult() {
					// Kept once the server knows it; until then each start makes and registers a new one.
					SharedPreferencesUtils.saveString(activity, SP_PROFILE, newProfile.getJson().toJSONString());
					listener.onResult();
				}

				@Override
				public void onError(int errorCode) {
					listener.onError(errorCode);
				}
			});
		} else {
			SXFWSettings.PROFILE = new SXProfile(JSONObject.getInstance(profile));
			Server.getInstance(activity.getApplicationContext()).appStarted(SXFWSettings.PROFILE, listener);
		}
	}

	/**
	 * Shows the news that are due, such as the rate-us dialog.
	 */
	public static void showNews(Activity activity) {
		new NewsManager(activity).showNews(activity);
	}
}

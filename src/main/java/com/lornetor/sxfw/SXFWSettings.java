package com.lornetor.sxfw;

import android.location.Location;

import com.lornetor.sxfw.business.sound.SXSound;
import com.lornetor.sxfw.model.app.SXApp;
import com.lornetor.sxfw.model.friends.FacebookFriendList;
import com.lornetor.sxfw.model.user.SXProfile;

/**
 * The framework-wide settings, filled by {@link SXFW#intialize}.
 */
public class SXFWSettings {

	/** The secret the server shares with the framework; the publisher puts in its own. */
	public static final String STATIC_SECRET = "YOUR_STATIC_SECRET";
	/** The user id secure objects carry while no profile is set. */
	public static final String PROFILE_ID_FOR_LOAD = "-1";

	public static SXApp APP;
	public static int APP_ICON;
	public static SXProfile PROFILE;
	/** The screen size class, 1 (small) to 4 (extra large). */
	public static int DISPLAY_SIZE = 2;
	public static SXSound SOUND = new SXSound(true);
	public static boolean TEST_MODE = false;
	public static String YAHOO_APP_ID;
	public static Location LOCATION_START_UP;
	public static FacebookFriendList FB_FRIENDS;
}

package com.lornetor.sxfw.business.highscores;

import android.app.Activity;

/**
 * Interface to let me know when the after game screens was closed
 * 
 */
public interface ISXAfterGameReturnListener {

	/**
	 * Called by the framework after user returns to main activity
	 * 
	 * @param activity
	 *            the current activity
	 */
	public void onReturn(Activity activity);
}

/*
 * Single-method callback that is handed an Activity when notified.
 */
package com.lornetor.sxfw.business.utils.system;

import android.app.Activity;

public interface IActivityContinueListener {
	public void onContinueClicked(Activity activity);
}

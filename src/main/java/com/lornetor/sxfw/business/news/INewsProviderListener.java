package com.lornetor.sxfw.business.news;

import android.app.Activity;

/**
 * Callback for INewsProvider.initialize. OfflineNews invokes it before initialize returns.
 */
public interface INewsProviderListener {
	
	/**
	 * called when the initialization of the {@link INewsProvider} is ready
	 * @param activity Activity
	 */
	public void onInitializeReady(Activity activity);
	
}

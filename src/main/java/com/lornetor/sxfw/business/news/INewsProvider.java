package com.lornetor.sxfw.business.news;

import android.app.Activity;
import android.app.Dialog;

public interface INewsProvider {
	

	/**
	 * @return true when this Provider is ready
	 */
	public boolean isReady();
	
	/**
	 * This method initialize this class, what ever you want and call {@link INewsProviderListener#onInitializeReady(Activity)}
	 * @param activity Activity
	 * @param listener called when this is ready
	 */
	public void initialize(Activity activity, INewsProviderListener listener);
	
	
	/**
	 * NewsManager calls this only after isReady() is true. OfflineNews also advances its show
	 * counter here.
	 */
	public boolean newsIsAvailable(Activity activity);
	
	/**
	 * NewsManager checks the result for null before showing it.
	 */
	public Dialog getNewsDialog(Activity activity);
	
}

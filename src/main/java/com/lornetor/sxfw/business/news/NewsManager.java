/*
 * Shows the offline rating news: showNews starts the OfflineNews provider, which calls back
 * onInitializeReady on this manager; when the provider reports ready, showOfflineNews asks whether
 * news is due and shows its dialog.
 */
package com.lornetor.sxfw.business.news;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.WindowManager;

public class NewsManager implements INewsProviderListener {
	
	private static final String TAG = "NewsManager";
	
	private OfflineNews offlineNews = new OfflineNews();
	
	public NewsManager(Activity activity) {
		
	}
	
	public void showNews(Activity activity) {
		offlineNews.initialize(activity, this);
	}
	
	
	@Override
	public void onInitializeReady(Activity activity) {
		if(offlineNews.isReady()) {
			showOfflineNews(activity);
		}
	}
	
	

	private boolean showOfflineNews(Activity activity) {
		boolean newsAvailable = false;
		try {
			Log.d(TAG, "Try to show Offline-News!");
			// newsIsAvailable also advances the stored start counter, so each call here counts as
			// one try; if show throws BadTokenException, newsAvailable stays false.
			if(offlineNews.newsIsAvailable(activity)) {
				Dialog newsDialog = offlineNews.getNewsDialog(activity);
				if(newsDialog != null) {
					Log.d(TAG, "Show Offline-News!");
					newsDialog.show();
				}
				newsAvailable = true;
			}else {
				Log.d(TAG, "No Offline-News available...");
			}
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
		return newsAvailable;
	}
}

/*
 * Fetches one remote notification over HTTP, from the test URL when SXFWSettings.TEST_MODE is set,
 * and reports it to the listener. The response JSON is read for createTs, title, message and
 * marketPkg. A notification is passed on only when createTs is newer than the timestamp stored in
 * shared preferences, which is then updated, and the market package differs from this app's own.
 * Non-matching responses and request failures report null.
 */
package com.lornetor.sxfw.business.notification.background;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lornetor.sxfw.R;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.business.utils.sharedpreferences.SharedPreferencesUtils;
import com.lornetor.sxfw.model.notification.Notification;
import com.lornetor.sxfw.model.notification.NotificationList;

public class RemoteNotificationManager {
	
	private static final String TAG = "RemoteNotificationManager"; 
	
	private static final String NOTIFICATION_URL_LIVE = "https://www.notifications.example/sxfw/api/notification.php";
	private static final String NOTIFICATION_URL_TEST = "https://test-server.example/sxfw/api/notification.php";
	
	private static final String SP_LAST_NOTIFICATION = "RemoteLastNotificationTs";
	
	public void getRemoteNotification(final Context context, final NotificationList.INotificationListener listener) {
		AsyncHttpClient client = new AsyncHttpClient();
		
		String url = NOTIFICATION_URL_LIVE;
		if(SXFWSettings.TEST_MODE){
			url = NOTIFICATION_URL_TEST;
		}
		
		client.get(url, new AsyncHttpResponseHandler() {
			
			
		    @Override
		    public void onSuccess(String response) {		
		    	
		    	System.out.println(response);

		        // The string -1 stands for no notification; onFailure reuses this path by passing
		        // it.
		        if(response != null && !response.equals("-1")) {
		        	JSONObject jObj = JSONObject.getInstance(response);
		        	
		        	// read the last Notification Timestamp
		        	long lastNotificationCreateTs = SharedPreferencesUtils.loadLong(context, SP_LAST_NOTIFICATION);
		        	
		        	long createTs = jObj.getLong("createTs");
		        	// Example: stored 100, received 150, so 150 is saved and the notification
		        	// built; receiving 100 or 150 again gives null, so a repeated createTs is not
		        	// passed on. The timestamp is saved before the own-package check.
		        	if(createTs > lastNotificationCreateTs) {
		        		// set new timestamp
		        		SharedPreferencesUtils.saveLong(context, SP_LAST_NOTIFICATION, createTs);
		        		
		        		Notification not = new Notification(Notification.ID_REMOTE_MARKET);
		        		not.setIconId(R.drawable.notification_icon);
		        		not.setTitle(jObj.getString("title"));
		        		not.setText(jObj.getString("message"));
		        		not.setMarketPkg(jObj.getString("marketPkg"));
		        		
		        		// only show when not own package!
		        		String pkg = context.getPackageName();
		        		if(pkg == null || !pkg.equals(not.getMarketPkg())){
		        			listener.onResult(not);
		        		}else {
		        			listener.onResult(null);
		        		}
		        	} else {
		            	listener.onResult(null);
		            }
		        } else {
		        	listener.onResult(null);
		        }	
		        
		    }
		    
		    @Override
		    public void onFailure(Throwable error, String content) {
				Log.w(TAG, "Fehler: " + content, error);
				onSuccess("-1");
		    }
		});
	}
}

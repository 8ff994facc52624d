/*
 * Runs as a broadcast receiver on a repeating alarm: setAlarm schedules a wake-up broadcast back
 * to this class, and each onReceive holds a partial wake lock while it reloads the
 * NotificationList and asks it for a notification to show. A returned notification is posted
 * through the system NotificationManager only when the SP_ENABLED preference is true, and tapping
 * it opens either a launchable package or a store page. cancelAlarm builds the same broadcast
 * PendingIntent, so the alarm manager can match and cancel the one that setAlarm registered.
 */
package com.lornetor.sxfw.business.notification.background;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.lornetor.sxfw.business.utils.sharedpreferences.SharedPreferencesUtils;
import com.lornetor.sxfw.model.notification.Notification;
import com.lornetor.sxfw.model.notification.NotificationList;

public class AlarmReceiver extends BroadcastReceiver {
	
	private static final String TAG = "AlarmReceiver";
	
	/** TIME TO CHECK */
	// MIN * 60Sek * 1000Millis
	public static final int INTERVAL_MINUTES = 30; 
	


	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		// The partial wake lock keeps the CPU running while the check runs; any exception from the
		// check is caught, so the release below is still reached.
		wl.acquire();
		try {
			doOnInterval(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		wl.release();
	}
	
	
	private void doOnInterval(final Context context, Intent intent) {
		Log.d(TAG, "Check OnInterval");
		handleNotification(context);
	}
	
	private void handleNotification(final Context context) {
		// check offline notification
		NotificationList notificationList = NotificationList.loadInstance(context);
        // A null result means there is nothing to show and is ignored.
        notificationList.getShowNotification(context, new NotificationList.INotificationListener() {
			
			@Override
			public void onResult(Notification notification) {
				if(notification != null){
					showNotification(context, notification);
				}
			}
		});
	}
	
	private void showNotification(final Context context, Notification notification) {
		if(SharedPreferencesUtils.loadBoolean(context, NotificationList.SP_ENABLED)) {
			NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(context)
			        .setSmallIcon(notification.getIconId())
			        .setContentTitle(notification.getTitle())
			        .setContentText(notification.getText());	
			// Creates the intent to launch an app or open the market
			Intent resultIntent = null;
			// A launch package takes precedence over a market package; getLaunchIntentForPackage
			// returns null when that package has no launcher entry, which leaves the notification
			// without a tap action.
			if(notification.getLaunchIntent() != null){
				resultIntent = context.getPackageManager().getLaunchIntentForPackage(notification.getLaunchIntent());
			}else if(notification.getMarketPkg() != null){
				// create intent to google play for the application
				resultIntent = new Intent(Intent.ACTION_VIEW);
				String uriString = "market://details?id="+notification.getMarketPkg();
				System.out.println("==========> Uri String: "+uriString);
				resultIntent.setData(Uri.parse(uriString));
			}

			// Without an app to launch or a market page to open, the notification has no content intent.
			if(resultIntent != null){
				// The stack builder object will contain an artificial back stack for the
				// started Activity.
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				// Adds the Intent to the stack
				stackBuilder.addNextIntent(resultIntent);
				// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
				// extras instead of keeping the old ones.
				PendingIntent resultPendingIntent =
				        stackBuilder.getPendingIntent(
				            0,
				            PendingIntent.FLAG_UPDATE_CURRENT
				        );
				mBuilder.setContentIntent(resultPendingIntent);
			}
			
			android.app.Notification androidNotification = mBuilder.build();
			// Assigning flags replaces any flags the builder set; auto-cancel removes the
			// notification on tap, and insistent repeats its sound until it is cancelled or the
			// notification window is opened.
			androidNotification.flags = android.app.Notification.FLAG_AUTO_CANCEL | android.app.Notification.FLAG_INSISTENT;
			NotificationManager mNotificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// the id allows you to update the notification later on.
			mNotificationManager.notify(notification.getId(), androidNotification);
		}
	}

	
	
    public void setAlarm(Context context) {
        AlarmManager am=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        // Request code 0 and flags 0 must match cancelAlarm so that both resolve to the same
        // PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

        // The first broadcast fires now, then every INTERVAL_MINUTES*60*1000 ms, e.g. 30 gives
        // 1,800,000 ms. Calling this again with the same PendingIntent replaces the earlier
        // schedule.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
        				INTERVAL_MINUTES*60*1000, pi);
    }
    
    public void cancelAlarm(Context context) {
    	Intent intent = new Intent(context, AlarmReceiver.class);
    	PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	alarmManager.cancel(sender);
    }

	
}

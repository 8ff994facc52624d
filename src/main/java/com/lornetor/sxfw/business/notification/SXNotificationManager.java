/*
 * Keeps one instance per process that holds the loaded NotificationList and, when first created,
 * schedules the repeating AlarmReceiver alarm. Adding and removing notifications go through that
 * list, and the enabled flag is stored in shared preferences under NotificationList.SP_ENABLED,
 * which AlarmReceiver reads before posting anything.
 */
package com.lornetor.sxfw.business.notification;

import android.content.Context;

import com.lornetor.sxfw.business.notification.background.AlarmReceiver;
import com.lornetor.sxfw.business.utils.sharedpreferences.SharedPreferencesUtils;
import com.lornetor.sxfw.model.notification.Notification;
import com.lornetor.sxfw.model.notification.NotificationList;

public class SXNotificationManager {

	private static SXNotificationManager singletonInstance;
	
	/** mit getInstance() instanziieren!**/
	private SXNotificationManager(Context context) {
		notificationList = NotificationList.loadInstance(context);
		alarmReceiver.setAlarm(context);
	}

	/**
	 * Singleton-Instanz dieses Objekts
	 *
	 * @return Instanz dieser Klasse
	 */
	public static SXNotificationManager getInstance(Context context) {
		// Only the first call builds the instance, so the list load and alarm setup happen once
		// per process; later callers' contexts are not used here.
		if(singletonInstance == null)
			singletonInstance = new SXNotificationManager(context);
		return singletonInstance;
	}


    private NotificationList notificationList;
	

	private AlarmReceiver alarmReceiver = new AlarmReceiver();

	public void addNotification(Context context, Notification notification) {
		notificationList.addNotification(context, notification);
	}	
	
	public void removeNotification(Context context, Notification notification) {
		notificationList.removeNotification(context, notification);
	}
	
	public void setNotificationEnabled(Context context, boolean enabled) {
		SharedPreferencesUtils.saveBoolean(context, NotificationList.SP_ENABLED, enabled);
	}

}

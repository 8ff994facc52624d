/*
 * Keeps one process-wide list of local notifications, persisted as JSON in shared preferences, and
 * decides whether a notification should be shown now. loadInstance restores or creates the
 * instance and hooks an app open/close listener that updates the running flag and the global
 * next-show time. getShowNotification yields null while the app runs or before that time.
 * Otherwise it asks RemoteNotificationManager and falls back to the earliest due local
 * notification. Each mutating method re-sorts the set by next show time and saves it.
 */
package com.lornetor.sxfw.model.notification;

import android.content.Context;
import android.util.Log;

import com.lornetor.sxfw.business.notification.background.RemoteNotificationManager;
import com.lornetor.sxfw.business.utils.json.simple.JSONArray;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.business.utils.sharedpreferences.SharedPreferencesUtils;
import com.lornetor.sxfw.business.utils.system.SXSystem;
import com.lornetor.sxfw.model.SecureSendable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class NotificationList extends SecureSendable
{
	private static final long serialVersionUID = 1L;

	private static final String PARAM = "NotificationList";
	
	// Shared Preferences Enabled Save Key
	public static final String SP_ENABLED = "NotificationEnabled";
	
	private static NotificationList singletonInstance;
	
	/**
	 * Iteration order is the order that sort() sets, ascending nextShowTs; duplicates are
	 * collapsed by Notification id.
	 */
	private LinkedHashSet<Notification> notificationSet;
		
	/**
	 * Global earliest time in ms for showing any notification, separate from each notification's
	 * own nextShowTs.
	 */
	private long nextShownTs;
		
	private boolean appIsRunning;
	
	private SXSystem.IOnAppClosedListener listener;

	
	
	private NotificationList (Context context)
	{			
		nextShownTs = 0;					
		appIsRunning = false;
		notificationSet = new LinkedHashSet<Notification>();
	}
	
	public static NotificationList loadInstance(final Context context)
	{
		// Preferences are read only when no instance exists; an absent or empty stored string
		// falls through to a fresh instance that is saved at once.
		if (singletonInstance == null)
		{
			String loadedString = SharedPreferencesUtils.loadString(context, PARAM);
			if (loadedString != null && !loadedString.equals(""))
			{
				Log.d(PARAM, "Load: " + loadedString);
				
				JSONObject jo = JSONObject.getInstance(loadedString);
	
				singletonInstance = new NotificationList(context);
				singletonInstance.buildWithJson(jo);
			}
		}
		
		if (singletonInstance == null)
		{
			singletonInstance = new NotificationList(context);
			singletonInstance.save(context);
		}
		
		try 
		{
			// The listener is registered once per instance, so repeated loadInstance calls add no
			// duplicate callbacks.
			if (singletonInstance.listener == null)
			{
				singletonInstance.listener = new SXSystem.IOnAppClosedListener() 
				{							
					@Override
					public void appOpened() 
					{
						singletonInstance.appIsRunning = true;
						singletonInstance.save(context);
					}
					
					@Override
					public void appClosed() 
					{
						singletonInstance.appIsRunning = false;
						// After the app closes, nothing is offered for one hour (1000*60*60 ms).
						singletonInstance.nextShownTs = System.currentTimeMillis() + 1000*60*60;
						
						singletonInstance.save(context);
					}
				};
				
				SXSystem.getInstance().addCloseListener(singletonInstance.listener);
				// Seeds the flag from SXSystem's current state, overriding the value restored from
				// preferences.
				singletonInstance.appIsRunning = SXSystem.appOpened;
			}
		} 
		catch (Exception e) 
		{
			// Any failure while registering is printed and ignored, and the instance is still
			// returned.
			e.printStackTrace();
		}
		
		return singletonInstance;
	}

	public void save(Context context)
	{
		JSONObject jo = getJson();		
		String saveString = jo.toJSONString();			
		SharedPreferencesUtils.saveString(context, PARAM, saveString);
		
		Log.d(PARAM, "Notification saved: " + saveString);
	}

	@Override
	public String getParameterName() 
	{
		return PARAM;
	}

	@Override
	public String getObjectName() 
	{
		return PARAM;
	}
	
	@Override
	public JSONObject getJson() 
	{
		JSONObject jo = new JSONObject();
		
		jo.put("nextShownTs", nextShownTs);
		
		jo.put("appIsRunning", appIsRunning);
		
		JSONArray ja = new JSONArray();
		for (Notification not : notificationSet)
		{
			ja.add(not.getJson());
		}
		jo.put("notificationSet", ja);	
		
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) 
	{
		nextShownTs = jsonObject.getLong("nextShownTs");
		appIsRunning = jsonObject.getBoolean("appIsRunning");
		
		JSONArray ja = jsonObject.getJSONArray("notificationSet");
		// Entries are added to the existing set rather than replacing it; in loadInstance the set
		// is fresh, so it ends up holding exactly the stored entries.
		for (int i = 0; i < ja.length(); i++)
		{
			JSONObject notJ = ja.getJSONObject(i);
			Notification not = new Notification(notJ);
			notificationSet.add(not);
		}
		
		sort();
	}
		

	
	/**
	 * Answers through the listener, with null when nothing should be shown. A remote result is
	 * preferred, and the local lookup runs only when the remote one gives null.
	 */
	public void getShowNotification(final Context context, final INotificationListener listener)
	{
		long currentTime = System.currentTimeMillis();
		
		if (appIsRunning)
		{
			Log.d(PARAM, "1 Cancel -> App is running!");
			listener.onResult(null);			
		}
		// Check if app is not opend for x hours
		else if (currentTime < nextShownTs)
		{
			Log.d(PARAM, "2 Cancel -> Wait for next show: " + (nextShownTs-currentTime)/(60*1000) + " min");
			listener.onResult(null);
		}
		else
		{
			getRemoteNotification(context, new INotificationListener() 
			{				
				@Override
				public void onResult(Notification notification) 
				{
					if (notification != null)
					{
						listener.onResult(notification);
					}
					else
					{
						listener.onResult(getLocalNotification(context));
					}
				}
			});
		}		
	}
	
	private void getRemoteNotification(Context context, INotificationListener listener)
	{
		RemoteNotificationManager remoteNotManager = new RemoteNotificationManager();
		remoteNotManager.getRemoteNotification(context, listener);
	}
	
	private Notification getLocalNotification(Context context)
	{
		Notification result = null;
		
		long currentTime = System.currentTimeMillis();
		
		LinkedHashSet<Notification> notSet = getNotificationSet();
		if (notSet != null && !notSet.isEmpty())
		{
			// Because the set is sorted by nextShowTs, the first due entry found is the one that
			// has been due longest.
			for (Notification not : notSet)
			{
				Log.d("PARAM", "Check Notifications - Not-NextShowTs: " + not.getNextShowTs() + " - CurrentTime: " + System.currentTimeMillis() + " --- Show in : " + (not.getNextShowTs()-System.currentTimeMillis())/60000 + "min");
				
				// Take the first notification that is due
				if (not.getNextShowTs() <= currentTime)
				{
					result = not;
					
					Log.d(PARAM, "Notification found");
					
					break;
				}
			}
		}
		
		if (result != null)
		{
			// Choosing a notification blocks all notifications for 100800000 ms (28 hours) through
			// nextShownTs.
			nextShownTs = currentTime + 100800000L;							
			result.setLastShownTs(currentTime);
			result.setNextShowTs(currentTime + result.getRepeatInterval());
			
			result.setRepeatCount(result.getRepeatCount() + 1);
			
			// For example, with repeat 0 the count becomes 1, which is greater than 0, so the
			// entry is removed after its first show.
			if (result.getRepeatCount() > result.getRepeat())
			{
				notificationSet.remove(result);
			}								
		}
		else
		{
			Log.d(PARAM, "No notification found");
		}
		
		// Re-sorts because the chosen entry's nextShowTs moved forward, then saves; both steps run
		// even when nothing was found.
		sort();
		
		save(context);
		
		return result;
	}
	
	public LinkedHashSet<Notification> getNotificationSet() 
	{
		return notificationSet;
	}

	public void setNotificationSet(Context context, LinkedHashSet<Notification> notificationSet) 
	{
		// Uses the given set itself as storage rather than a copy, then sorts and saves.
		this.notificationSet = notificationSet;
		
		sort();
		
		save(context);
	}
	
	public void addNotification(Context context, Notification notification)
	{
		// Removing by id first and then adding replaces an older entry with the same id, since a
		// plain add would keep the old object.
		notificationSet.remove(notification);
		notificationSet.add(notification);
		
		sort();
		save(context);
	}
	
	public void removeNotification(Context context, Notification notification)
	{
		notificationSet.remove(notification);
		
		sort();
		save(context);
	}
	
	private void sort()
	{
		List<Notification> list = new ArrayList<Notification>(notificationSet);
		Collections.sort(list);
		// Rebuilding the LinkedHashSet from the sorted list is what fixes the order, because the
		// set keeps insertion order.
		notificationSet.clear();
		notificationSet.addAll(list);
	}
	
	public interface INotificationListener
	{
		public void onResult(Notification notification);
	}
}

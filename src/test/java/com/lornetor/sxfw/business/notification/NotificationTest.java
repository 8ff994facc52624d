/*
 * Walks one alarm through the notification manager's cases in order, with the remote server
 * stubbed. A due notification is not posted while the app is open or just closed, but is posted
 * once the clock moves on. Switched off, a due one is used up without being posted. A remote one
 * takes precedence over a local one, one for an uninstalled app is posted without a content
 * intent, and a market notification survives a reload from preferences. Each step advances the
 * Robolectric clock and fires the pending intent captured on enabling, so every step depends on
 * the state the previous ones left.
 */
package com.lornetor.sxfw.business.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lornetor.sxfw.Await;
import com.lornetor.sxfw.StubPost;
import com.lornetor.sxfw.business.utils.system.SXSystem;
import com.lornetor.sxfw.model.notification.Notification;
import com.lornetor.sxfw.model.notification.NotificationList;
import com.lornetor.sxfw.stubserver.StubServer;

import lornetor.solarbatterycharger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

// Instrumented, so that their clock is the one the test advances.
@Config(instrumentedPackages = "com.lornetor.sxfw.model.notification")
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Captured after enabling notifications; fireAlarm needs it set.
	 */
	private PendingIntent alarm;

	/** What the remote notification server answers from now on */
	private static void postRemote(String notification) throws Exception {
		StubPost.to("https://www.notifications.example/sxfw/api/notification.php", notification);
	}

	private Notification addLocal(int id) {
		Notification local = new Notification(id);
		// A next-show time of 0 is already past, so whether the notification shows depends only on
		// the open, closed and enabled state checked in the test.
		local.setNextShowTs(0);
		local.setIconId(R.drawable.notification_icon);
		local.setTitle("Local " + id);
		local.setText("Come back!");
		local.setLaunchIntent(context.getPackageName());
		SXNotificationManager.getInstance(context).addNotification(context, local);
		return local;
	}

	private boolean posted(int id) {
		return shadowOf(notifications).getNotification(id) != null;
	}

	/**
	 * Sends the alarm and runs the main looper's queued work, so the receiver has handled it
	 * before the asserts.
	 */
	private void fireAlarm() throws Exception {
		alarm.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmPostsDueNotificationsOnlyWhileAppClosedAndEnabled() throws Exception {
		StubServer.start();
		postRemote("-1");
		SXNotificationManager manager = SXNotificationManager.getInstance(context);
		manager.setNotificationEnabled(context, true);
		alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
		assertNotNull(alarm);
		addLocal(7);

		SXSystem.getInstance().onAppOpened();
		fireAlarm();
		SXSystem.getInstance().onAppClosed();
		fireAlarm();
		// Neither firing posts anything: the first came while the app was open, the second right
		// after it closed.
		assertEquals(0, shadowOf(notifications).size());

		// Closing postponed notifications by an hour.
		ShadowSystemClock.advanceBy(Duration.ofHours(2));
		fireAlarm();
		Await.until(() -> posted(7));
		assertEquals("Local 7", shadowOf(shadowOf(notifications).getNotification(7)).getContentTitle().toString());

		// Switched off, a due notification is used up but not posted.
		manager.setNotificationEnabled(context, false);
		ShadowSystemClock.advanceBy(Duration.ofHours(29));
		addLocal(8);
		fireAlarm();
		// The emptied list shows notification 8 was consumed; the count stays at 1, which is
		// notification 7 alone.
		Await.until(() -> NotificationList.loadInstance(context).getNotificationSet().isEmpty());
		assertEquals(1, shadowOf(notifications).size());

		// A remote notification wins over a due local one, once per createTs.
		manager.setNotificationEnabled(context, true);
		ShadowSystemClock.advanceBy(Duration.ofHours(29));
		addLocal(9);
		postRemote("{\"createTs\":5,\"title\":\"New game\",\"message\":\"Try it\",\"marketPkg\":\"other.app\"}");
		fireAlarm();
		// The first firing posts only the remote notification under ID_REMOTE_MARKET; local 9
		// waits and is posted on the next firing.
		Await.until(() -> posted(Notification.ID_REMOTE_MARKET));
		assertEquals("New game", shadowOf(shadowOf(notifications).getNotification(Notification.ID_REMOTE_MARKET)).getContentTitle().toString());
		assertFalse(posted(9));
		fireAlarm();
		Await.until(() -> posted(9));

		// One whose app is not installed is posted without an intent to open.
		ShadowSystemClock.advanceBy(Duration.ofHours(29));
		addLocal(11).setLaunchIntent("not.installed.app");
		fireAlarm();
		Await.until(() -> posted(11));
		// A null contentIntent means tapping opens nothing.
		assertNull(shadowOf(notifications).getNotification(11).contentIntent);

		// A store notification, read back from the preferences as in a new process, opens its market page.
		ShadowSystemClock.advanceBy(Duration.ofHours(29));
		Notification store = addLocal(10);
		store.setLaunchIntent(null);
		store.setMarketPkg("other.app");
		manager.addNotification(context, store);
		// Clearing the private singletonInstance by reflection forces the next load from
		// preferences, so the market package must have been stored.
		Field loaded = NotificationList.class.getDeclaredField("singletonInstance");
		loaded.setAccessible(true);
		loaded.set(null, null);
		fireAlarm();
		Await.until(() -> posted(10));
		Intent[] opens = shadowOf(shadowOf(notifications).getNotification(10).contentIntent).getSavedIntents();
		// The last saved intent carries the market page for other.app.
		assertEquals("market://details?id=other.app", opens[opens.length - 1].getDataString());
	}
}

/*
 * Covers framework helpers on a plain resumed activity: click handling, sound and fonts of buttons
 * inflated from layouts, NumberedView's change animation, SXSystem's open and close events from
 * SXActivity, the two wait task types, and SharedPreferencesUtils defaults for missing keys.
 */
package com.lornetor.sxfw.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lornetor.sxfw.Await;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.sound.SXSound;
import com.lornetor.sxfw.business.utils.sharedpreferences.SharedPreferencesUtils;
import com.lornetor.sxfw.business.utils.system.SXActivity;
import com.lornetor.sxfw.business.utils.system.SXSystem;
import com.lornetor.sxfw.business.utils.views.NumberedView;
import com.lornetor.sxfw.business.utils.wait.SimpleWaitTask;
import com.lornetor.sxfw.business.utils.wait.complex.WaitTask;

import lornetor.solarbatterycharger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndSystemTest {

	/**
	 * JUnit builds a new test instance per test, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void sxButtonFromLayoutPlaysItsSoundOnceForTwoQuickClicks() throws Exception {
		final List<Integer> sounds = new ArrayList<Integer>();
		// The override records sound ids instead of playing them, so the test can count the
		// sounds.
		SXFWSettings.SOUND = new SXSound(true) {
			@Override
			public void playSXFWSound(Context context, int soundId) {
				sounds.add(soundId);
			}
		};
		View rank = LayoutInflater.from(activity).inflate(R.layout.highscore_rank_layout, null);
		TextView button = (TextView) rank.findViewById(R.id.highscore_rank_continue_btn);
		final int[] clicks = { 0 };
		button.setOnClickListener(v -> clicks[0]++);

		// Two clicks in a row count once and play one sound. After waiting 520 ms a third click
		// counts again, so the list holds one id per counted click.
		button.performClick();
		button.performClick();
		assertEquals(1, clicks[0]);
		Thread.sleep(520);
		button.performClick();
		assertEquals(2, clicks[0]);
		assertEquals(List.of(11, 11), sounds);
		// The text size is 20 scaled by display density, that is 20dp in pixels.
		assertEquals(20 * activity.getResources().getDisplayMetrics().density, button.getTextSize(), 0.01f);

		// Font types: title, text, none (menu) and SXTextView's title.
		assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD), button.getTypeface());
		assertEquals(Typeface.SANS_SERIF, ((TextView) rank.findViewById(R.id.highscore_rank_fb_btn)).getTypeface());
		assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD),
				((TextView) rank.findViewById(R.id.higscore_rank_your_rank_rank_tv)).getTypeface());
		// A button from the item shop layout gets sans serif bold, unlike the serif bold of the
		// rank layout's continue button.
		TextView menuButton = (TextView) LayoutInflater.from(activity).inflate(R.layout.items_shop_layout, null)
				.findViewById(R.id.items_shop_continue_btn);
		assertEquals(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), menuButton.getTypeface());
	}

	@Test
	public void numberedViewPopsOnlyOnAChangedNumberForTheSameId() {
		NumberedView view = new NumberedView(activity);
		// Child 1 is the view that shows the number and carries the animation.
		View number = view.getChildAt(1);
		// Repeating 5 under id 1, and the first number under id 2, start no animation; only the
		// change from 6 to 7 under id 2 does, and the text becomes "7".
		view.setNumber(1, 5);
		view.setNumber(1, 5);
		assertNull(number.getAnimation());
		view.setNumber(2, 6);
		assertNull(number.getAnimation());
		view.setNumber(2, 7);
		assertNotNull(number.getAnimation());
		assertEquals("7", ((TextView) number).getText().toString());
	}

	@Test
	public void sxActivitiesTellSXSystemWhenTheAppOpensAndCloses() {
		final List<String> events = new ArrayList<String>();
		SXSystem.getInstance().addCloseListener(new SXSystem.IOnAppClosedListener() {
			@Override
			public void appOpened() {
				events.add("opened");
			}

			@Override
			public void appClosed() {
				events.add("closed");
			}
		});
		// With two SXActivities resumed, stopping the first sends no event. Stopping the second
		// sends "closed", and the two starts together sent a single "opened".
		ActivityController<SXActivity> first = Robolectric.buildActivity(SXActivity.class).setup();
		ActivityController<SXActivity> second = Robolectric.buildActivity(SXActivity.class).setup();
		first.pause().stop();
		assertEquals(List.of("opened"), events);
		second.pause().stop();
		assertEquals(List.of("opened", "closed"), events);
	}

	@Test
	public void waitTasksCallBackAfterTheirTimeAndNotAfterCancel() {
		final List<String> called = new ArrayList<String>();
		SimpleWaitTask canceled = new SimpleWaitTask();
		// Canceled before its 50 ms pass, so "canceled" never appears in the list.
		canceled.callMeIn(50, () -> called.add("canceled"));
		canceled.cancel();
		new SimpleWaitTask().callMeIn(300, () -> called.add("simple"));
		// The complex task given 1 calls back only after the simple task given 300, as the order
		// of the list shows.
		WaitTask.getInstance().callMeIn(1, () -> called.add("complex"));
		Await.until(() -> called.contains("simple"));
		assertFalse(called.contains("complex"));
		Await.until(() -> called.contains("complex"));
		assertEquals(List.of("simple", "complex"), called);
	}

	@Test
	public void sharedPreferencesKeepTheirDefaults() {
		// Missing keys yield -1 for the number types, true for booleans and an empty string for
		// strings.
		assertEquals(-1, SharedPreferencesUtils.loadLong(activity, "none"));
		assertEquals(-1, SharedPreferencesUtils.loadInt(activity, "none"));
		assertEquals(-1f, SharedPreferencesUtils.loadFloat(activity, "none"), 0f);
		assertTrue(SharedPreferencesUtils.loadBoolean(activity, "none"));
		assertEquals("", SharedPreferencesUtils.loadString(activity, "none"));
	}
}

/*
 * Checks the rate dialog shown at app start, which depends on a count kept between starts. The
 * first start shows none, the second offers "later", the third offers "never", and once never or
 * rate is chosen no dialog follows. Each start builds a new game activity in the same test, so
 * state stored by one start carries over to the next.
 */
package com.lornetor.sxfw.business.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import lornetor.solarbatterycharger.R;
import lornetor.solarbatterycharger.SolarCellBattery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineNewsTest {

	/**
	 * Recorded dialogs are cleared first, so a start that shows none returns null rather than an
	 * earlier dialog.
	 */
	private Dialog start() {
		ShadowDialog.reset();
		Robolectric.buildActivity(SolarCellBattery.class).setup();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void rateDialogShowsOnSecondAndEvenStartsUntilNever() {
		assertNull(start());
		// On the second start "never" is hidden, and "later" closes the dialog.
		Dialog second = start();
		assertTrue(second.isShowing());
		assertEquals("Do you like Solar Battery Charger? Please rate it in the store. You can also rate it later.",
				((TextView) second.findViewById(R.id.news_rating_text_tv)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.news_rating_never_btn).getVisibility());
		second.findViewById(R.id.news_rating_later_btn).performClick();
		assertFalse(second.isShowing());

		// The third start shows the shorter text and a visible never button; pressing never
		// suppresses the dialog on the starts that follow.
		Dialog third = start();
		assertEquals(View.VISIBLE, third.findViewById(R.id.news_rating_never_btn).getVisibility());
		assertEquals("Do you like Solar Battery Charger? Please rate it in the store.",
				((TextView) third.findViewById(R.id.news_rating_text_tv)).getText().toString());
		third.findViewById(R.id.news_rating_never_btn).performClick();
		assertNull(start());
		assertNull(start());
	}

	@Test
	public void rateOpensTheMarketPageAndStopsTheDialog() {
		start();
		Dialog dialog = start();
		dialog.findViewById(R.id.news_rating_rate_btn).performClick();

		Intent market = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=lornetor.solarbatterycharger", market.getDataString());
		start();
		// The fourth start is an even one that would otherwise show the dialog; after rate it
		// shows none.
		assertNull(start());
	}

	@Test
	public void rateWithoutAStoreAppStillStopsTheDialog() {
		start();
		Dialog dialog = start();
		// checkActivities(true) makes starting the market page fail as if no app handles it, yet
		// the dialog still closes and stays off.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
		dialog.findViewById(R.id.news_rating_rate_btn).performClick();
		assertFalse(dialog.isShowing());
		start();
		assertNull(start());
	}
}

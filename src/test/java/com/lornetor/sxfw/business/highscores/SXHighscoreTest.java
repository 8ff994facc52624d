/*
 * Drives the highscore flows from a running game activity against the stub server. The tests cover
 * the rank screen after a round, the short flow through the item shop to the highscore lists with
 * a geocoded address, and the rank lookup helpers. setUp waits for the game to log that its
 * profile is known to the server before enabling highscores, so every submission has a registered
 * user. Each screen is built from the intent the previous one started, and each flow's continue
 * button must hand the finishing screen to the callback given when the flow began.
 */
package com.lornetor.sxfw.business.highscores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetor.sxfw.Await;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.StubPost;
import com.lornetor.sxfw.business.commerce.CommerceSettings;
import com.lornetor.sxfw.business.commerce.views.itemshop.ItemsActivity;
import com.lornetor.sxfw.business.highscores.list.HighscoreListActivity;
import com.lornetor.sxfw.business.highscores.rank.RankActivity;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.highscore.Rank;
import com.lornetor.sxfw.stubserver.StubServer;

import lornetor.solarbatterycharger.R;
import lornetor.solarbatterycharger.SolarCellBattery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SXHighscoreTest {

	/**
	 * The activity last handed to a flow callback; tests compare it with the screen whose continue
	 * button was pressed.
	 */
	private Activity game;
	private Activity returnedFrom;

	@Before
	public void startGame() throws Exception {
		StubServer.start();
		game = Robolectric.buildActivity(SolarCellBattery.class).setup().get();
		Await.until(() -> ShadowLog.getLogsForTag("SXFW").stream().anyMatch(log -> log.msg.equals("Profile known to the server")));
		SXHighscore.enable(game, "Points", 0);
		// Clearing the user highscore makes the running total checked later start from this test's
		// own rounds.
		SXHighscoreSettings.userHighscore = null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds and resumes screen with the next intent that from has started and not yet been
	 * consumed, so each step opens the way the previous screen asked.
	 */
	private <T extends Activity> T open(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	@Test
	public void rankScreenShowsRankAndNextRankThenReturns() {
		// The ranks are given out of order. With a score of 1200 the screen must still pick Expert
		// (1000) as the current rank and Master (5000) as the next, so the lookup does not rely on
		// list order.
		SXHighscore.enableRanks(new ArrayList<Rank>(Arrays.asList(new Rank("Expert", 1000), new Rank("Novice", 0), new Rank("Master", 5000))),
				false, "My rank", "Can you beat it?");
		SXHighscore.startHighscore(game, new HighscoreBean(1200), -1, activity -> returnedFrom = activity);

		RankActivity rank = open(game, RankActivity.class);
		assertEquals("Expert", text(rank, R.id.higscore_rank_your_rank_rank_tv));
		assertEquals("Your highscore: 1200 Points", text(rank, R.id.highscore_rank_your_hs_score_tv));
		assertEquals("Next rank: Master at 5000", text(rank, R.id.highscore_rank_your_hs_next_rank_tv));
		// The store file already exists before any button is pressed, so startHighscore writes the
		// highscore itself.
		assertTrue(game.getFileStreamPath(SXHighscoreSettings.STORE_FILENAME).exists());

		// Continue must both finish the rank screen and pass it to the callback.
		rank.findViewById(R.id.highscore_rank_continue_btn).performClick();
		assertSame(rank, returnedFrom);
		assertTrue(rank.isFinishing());

		// The overall score is the running total of every round's main score, the first one included.
		HighscoreBean second = new HighscoreBean(300);
		SXHighscore.startHighscore(game, second, -1, activity -> returnedFrom = activity);
		// 1200 from the first round plus 300 gives 1500, both on the new bean and on the stored
		// user highscore.
		assertEquals(1500, second.getOverallScore());
		assertEquals(1500, SXHighscore.getUserHighscore().getOverallScore());
	}

	@Test
	public void shortFlowCreditsCoinsAndListsTheHighscoreWithItsAddress() throws Exception {
		// Commerce, a Yahoo app id and a start-up location are set before the flow begins. Two
		// geocode answers are stubbed, and the listed row ends up showing the second one, Munich,
		// Germany.
		CommerceSettings.COMMERCE_ENABLED = true;
		SXHighscore.enableYahoo("yahoo-app-id");
		SXFWSettings.LOCATION_START_UP = new Location("network");
		SXFWSettings.LOCATION_START_UP.setLatitude(48.14);
		SXFWSettings.LOCATION_START_UP.setLongitude(11.58);
		StubPost.to("https://where.yahooapis.com/geocode",
				"{\"country\":\"Germany\",\"state\":\"Hamburg\",\"city\":\"Hamburg\",\"postal\":\"20095\",\"street\":\"Rathausmarkt\",\"lat\":53.55,\"lon\":9.99}");
		StubPost.to("https://where.yahooapis.com/geocode",
				"{\"country\":\"Germany\",\"state\":\"Bavaria\",\"city\":\"Munich\",\"postal\":\"80331\",\"street\":\"Marienplatz\",\"lat\":48.137,\"lon\":11.575}");

		HighscoreBean first = new HighscoreBean(300);
		// 25 is the coin credit: the shop shows a balance of "25" and "+25". The first round's
		// overall score is simply its main score, 300.
		SXHighscore.startShortAfterGameViews(game, first, 25, activity -> returnedFrom = activity);
		assertEquals(300, first.getOverallScore());
		ItemsActivity shop = open(game, ItemsActivity.class);
		Await.until(() -> text(shop, R.id.items_shop_coins_tv).equals("25"));
		assertEquals("+25", text(shop, R.id.items_shop_coins_add_tv));
		// Waiting for the submission log makes sure the world list fetched later already holds
		// this score.
		Await.until(() -> ShadowLog.getLogsForTag("HighscorePersistenz").stream().anyMatch(log -> log.msg.equals("Highscore submitted")));

		shop.findViewById(R.id.items_shop_continue_btn).performClick();
		assertTrue(shop.isFinishing());
		HighscoreListActivity list = open(shop, HighscoreListActivity.class);
		Fragment lists = list.getSupportFragmentManager().findFragmentByTag("highscore_list");
		// Pages: Facebook, world, country, city; the world page opens.
		Fragment world = lists.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		ListView rows = (ListView) world.getView().findViewById(R.id.hs_list_highscores_lv);
		// Both the adapter count and the laid-out children must be non-zero, because the rows are
		// read as child views.
		Await.until(() -> rows.getAdapter().getCount() > 0 && rows.getChildCount() > 0);

		// The user's own row comes first and is marked: date "now" in bold, on the user highscore
		// background colour.
		View own = rows.getChildAt(0);
		assertEquals("300 Points", ((TextView) own.findViewById(R.id.hs_list_item_score_tv)).getText().toString());
		assertEquals("Munich, Germany", ((TextView) own.findViewById(R.id.hs_list_item_location_tv)).getText().toString());
		TextView date = (TextView) own.findViewById(R.id.hs_list_item_date_tv);
		assertEquals("now", date.getText().toString());
		assertEquals(Typeface.BOLD, date.getTypeface().getStyle());
		assertEquals(list.getResources().getColor(R.color.highscore_user_hs_background), ((ColorDrawable) own.getBackground()).getColor());

		list.findViewById(R.id.hs_list_continue_btn).performClick();
		assertSame(list, returnedFrom);
		assertTrue(list.isFinishing());
	}

	@Test
	public void ranksForScoresBelowOnAndPastTheThresholds() {
		// With Novice at 100 and Expert at 1000, a score of 50 lies below every threshold yet gets
		// Novice as both its rank and its next rank. 999 still has Expert next, while 1000 reaches
		// Expert and has no next rank, so null is returned.
		SXHighscore.enableRanks(new ArrayList<Rank>(Arrays.asList(new Rank("Expert", 1000), new Rank("Novice", 100))), false, null, null);
		assertEquals("Novice", HighscoreUtils.getRankForScore(50).getName());
		assertEquals("Novice", HighscoreUtils.getNextRankForScore(50).getName());
		assertEquals("Expert", HighscoreUtils.getRankForScore(1000).getName());
		assertEquals("Expert", HighscoreUtils.getNextRankForScore(999).getName());
		assertNull(HighscoreUtils.getNextRankForScore(1000));
		assertEquals("Expert", HighscoreUtils.getRankForScore(99999).getName());
	}
}

/*
 * Checks the friends' highscore screen end to end against the stub server. Three users submit
 * scores and two of them go into the friend list, so the activity must list just those two, best
 * first, with rank, name, score and profile picture in place of a location. The test then rebinds
 * a row from a web list to see it show the location again. Finally it empties the friend list and
 * delivers an OK activity result, after which the screen must reload into an empty list.
 */
package com.lornetor.sxfw.business.highscores;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetor.sxfw.Await;
import com.lornetor.sxfw.Reply;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.highscores.list.FacebookHighscoreActivity;
import com.lornetor.sxfw.business.highscores.list.HighscoreListAdapter;
import com.lornetor.sxfw.business.network.IServer;
import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.app.SXApp;
import com.lornetor.sxfw.model.friends.FacebookFriend;
import com.lornetor.sxfw.model.friends.FacebookFriendList;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.highscore.network.HighscoreWebList;
import com.lornetor.sxfw.model.user.SXProfile;
import com.lornetor.sxfw.stubserver.StubServer;

import lornetor.solarbatterycharger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookHighscoreActivityTest {

	/**
	 * Registers uid and then submits score under it, failing unless both calls answer "ok".
	 * Registration comes first because ServerTest shows that a submit from an unknown user answers
	 * ERR_UNKNOWN. Each call replaces the global profile, so afterwards the profile is the last
	 * uid passed.
	 */
	private static void submitAs(String uid, int score) {
		SXFWSettings.PROFILE = new SXProfile(uid, "secret of " + uid);
		IServer server = Server.getInstance(RuntimeEnvironment.getApplication());
		Reply registered = new Reply();
		server.registerNewLornetorUser(SXFWSettings.PROFILE, registered);
		assertEquals("ok", registered.await());
		Reply reply = new Reply();
		server.submitHighscore(SXFWSettings.PROFILE, new HighscoreBean(score), reply);
		assertEquals("ok", reply.await());
	}

	/**
	 * Reads the text of the view with the given id inside a row; the cast fails if that id is not
	 * a TextView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheFriendsHighscoresAndReloadsAfterFacebookAnswers() throws Exception {
		StubServer.start();
		SXFWSettings.APP = new SXApp("lornetor.solarbatterycharger", "Solar Battery Charger");
		SXHighscoreSettings.SCORE_UNIT = "Points";
		submitAs("fb-anna", 900);
		submitAs("fb-ben", 1500);
		// fb-me submits too but is left out of the friend list below, so exactly two rows must
		// appear.
		submitAs("fb-me", 10);
		SXFWSettings.FB_FRIENDS = new FacebookFriendList();
		SXFWSettings.FB_FRIENDS.getFriends().put("fb-anna", new FacebookFriend("Anna", null));
		SXFWSettings.FB_FRIENDS.getFriends().put("fb-ben", new FacebookFriend("Ben", null));

		// setup() runs the activity through resume; the rows arrive asynchronously, so the test
		// waits for two child views instead of reading them at once.
		FacebookHighscoreActivity activity = Robolectric.buildActivity(FacebookHighscoreActivity.class).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.hs_list_highscores_lv);
		Await.until(() -> rows.getChildCount() == 2);
		View first = rows.getChildAt(0);
		// Ben's 1500 beats Anna's 900, so Ben's row is ranked "1." and his score carries the unit
		// set above.
		assertEquals("1.", text(first, R.id.hs_list_item_rank_tv));
		assertEquals("Ben", text(first, R.id.hs_list_item_name_tv));
		assertEquals("1500 Points", text(first, R.id.hs_list_item_score_tv));
		assertEquals(View.VISIBLE, first.findViewById(R.id.hs_list_item_profile_iv).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.hs_list_item_location_tv).getVisibility());
		assertEquals("Anna", text(rows.getChildAt(1), R.id.hs_list_item_name_tv));

		// A web list switches the same row back to the location.
		HighscoreListAdapter adapter = (HighscoreListAdapter) rows.getAdapter();
		// Passing first as the convert view makes getView rebind that same row. The asserts
		// therefore check that the picture and location visibilities set for a friend row are
		// reset for a web entry.
		adapter.setWebHighscore(new HighscoreWebList(JSONObject.getInstance(
				"{\"highscore\":[{\"uid\":\"fb-me\",\"nick\":\"Me\",\"location\":\"Munich, Germany\",\"main\":10,\"ts\":0}]}")));
		View web = adapter.getView(0, first, rows);
		assertEquals(View.GONE, web.findViewById(R.id.hs_list_item_profile_iv).getVisibility());
		assertEquals("Munich, Germany", text(web, R.id.hs_list_item_location_tv));

		// Without friends the reload, five seconds after Facebook's answer, lists none.
		SXFWSettings.FB_FRIENDS = new FacebookFriendList();
		// Answering the started activity with RESULT_OK is what triggers the reload; polling the
		// adapter count absorbs the delay before it happens.
		activity.startActivityForResult(new Intent("login"), 1);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		Await.until(() -> rows.getAdapter().getCount() == 0);
	}
}

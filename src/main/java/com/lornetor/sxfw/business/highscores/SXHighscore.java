package com.lornetor.sxfw.business.highscores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.commerce.CommerceSettings;
import com.lornetor.sxfw.business.commerce.views.itemshop.ItemsActivity;
import com.lornetor.sxfw.business.geo.GeoCoder;
import com.lornetor.sxfw.business.geo.IGeoCoderResultListener;
import com.lornetor.sxfw.business.highscores.list.HighscoreListActivity;
import com.lornetor.sxfw.business.highscores.list.HighscoreListParentFragment;
import com.lornetor.sxfw.business.highscores.persistenz.HighscorePersistenz;
import com.lornetor.sxfw.business.highscores.rank.RankActivity;
import com.lornetor.sxfw.business.utils.system.IActivityContinueListener;
import com.lornetor.sxfw.model.geo.SXAddress;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.highscore.Rank;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The main highscore class. Handles af the stuff with the framework. Handles user highscore(s) and displays the highscore and rank
 * 
 */
public class SXHighscore {

	/**
	 * Enables the highscore module and sets the "SCORE_UNIT". I.e. "Points", "Seconds"
	 * 
	 * @param context
	 *            the context (not used)
	 * @param scoreUnit
	 *            the score unit
	 * @param defaultGameMode
	 *            the default game mode. (I.e. if you have several game modes you can define the standard mode here)
	 */
	public static void enable(Context context, String scoreUnit, int defaultGameMode) {
		// Only these three values are set here; the context parameter is ignored.
		SXHighscoreSettings.ENABLED = true;
		SXHighscoreSettings.SCORE_UNIT = scoreUnit;
		SXHighscoreSettings.DEFAULT_GAME_MODE = defaultGameMode;
	}

	/**
	 * Enables ranks.
	 * 
	 * @param ranks
	 *            a list of ranks you want to let the user reach
	 * @param showPlus10
	 *            show the social plus 10 button on facebook to own friends ?
	 * @param shareCaption
	 *            the caption of the share dialog
	 * @param shareDescription
	 *            the description of the share dialog
	 */
	public static void enableRanks(ArrayList<Rank> ranks, boolean showPlus10, String shareCaption, String shareDescription) {

		// get sure, that the ranks are sorted
		Collections.sort(ranks);

		// init ranks, fb showPlus10 and title, text
		SXHighscoreSettings.ranks = ranks;
		// The ranks list above is sorted in place and kept without a copy, so the caller's list is
		// reordered and later changes to it show here.
		SXHighscoreSettings.FB_SHOW_PLUS_10 = showPlus10;
		SXHighscoreSettings.FB_SHARE_CAPTION = shareCaption;
		SXHighscoreSettings.FB_SHARE_DESCRIPTION = shareDescription;
	}

	/**
	 * Sets the yahoo app id used for geo coding.
	 * 
	 * @param yahooAppId
	 *            the yahoo app id
	 */
	public static void enableYahoo(String yahooAppId) {
		// This is a framework-wide setting, not a highscore one.
		SXFWSettings.YAHOO_APP_ID = yahooAppId;
	}

	/**
	 * Returns the best highscore of the user
	 * 
	 * @return the user's highscore
	 */
	public static HighscoreBean getUserHighscore() {
		return SXHighscoreSettings.userHighscore;
	}

	/**
	 * Starts the flow after the user finished one round of the game. Shows the rank activity if ranks are enabled.
	 * 
	 * @param activity
	 *            the current activiy
	 * @param transcript
	 *            the current game transcript
	 * @param addMoneyToAccount
	 *            if commerce is enabled and you want to add money to the account enter here the amount. Pass -1 and nothing is added
	 * @param returnListener
	 *            the return listener to let you know when the user is back on your app
	 */
	public static void startHighscore(final Activity activity, final HighscoreBean transcript, int addMoneyToAccount,
			final ISXAfterGameReturnListener returnListener) {

		// save to vars
		SXHighscoreSettings.returnListener = returnListener;

		// add my current score
		transcript.setOverallScore(transcript.getMainScore());
		// The overall score is a running total: it adds this round's main score to the stored
		// best's total. For example, stored total 1200 plus main score 300 gives 1500 on both
		// beans. On the first round the total is the main score.
		if (SXHighscoreSettings.userHighscore != null) {
			long newScore = SXHighscoreSettings.userHighscore.getOverallScore();
			SXHighscoreSettings.userHighscore.setOverallScore(newScore + transcript.getMainScore());
			transcript.setOverallScore(newScore + transcript.getMainScore());
		}

		// Is the current score higher than the transcript ?
		if (SXHighscoreSettings.userHighscore == null || SXHighscoreSettings.userHighscore.getMainScore() <= transcript.getMainScore()) {
			// Ties also replace (<=), so the newest transcript becomes the best. It already
			// carries the updated overall total.
			SXHighscoreSettings.userHighscore = transcript;
		}

		// Get current address
		GeoCoder.getInstance(activity).getAddress(SXFWSettings.LOCATION_START_UP, new IGeoCoderResultListener() {

			// Both callbacks end in onHighscoreAdressResult, so the score is saved whether or not
			// an address was found.
			@Override
			public void onResult(SXAddress address) {
				transcript.setAddress(address);
				onHighscoreAdressResult(activity, transcript);
			}

			@Override
			public void onError(int errorType) {
				onHighscoreAdressResult(activity, transcript);
			}
		});

		// save the score to a global variable
		SXHighscoreSettings.currentScore = transcript;

		// give the money
		if (CommerceSettings.COMMERCE_ENABLED && addMoneyToAccount >= 0) {
			// Passing -1 skips the coin reward; 0 still goes through.
			ItemsActivity.setAddCoinsCount(addMoneyToAccount);
		}

		// Start HS Stuff if enabled
		if (SXHighscoreSettings.ranks != null) {

			// start the rank activity
			Intent sIntent = new Intent(activity, RankActivity.class);
			// With ranks disabled no screen is started here, and this method never calls the
			// return listener.
			activity.startActivity(sIntent);

			// Must follow startActivity so the transition applies to this launch.
			activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		}
	}

	/**
	 * Starts the short flow after the user finished one round of the game. Shows the item shop and then the highscore list before
	 * returning to your app
	 * 
	 * @param activity
	 *            the current activity
	 * @param transcript
	 *            the current game transcipt
	 * @param addMoneyToAccount
	 *            the amount you want to add to the account
	 * @param returnListener
	 *            the return listener to know when user jumps back to your app
	 */
	public static void startShortAfterGameViews(final Activity activity, final HighscoreBean transcript, int addMoneyToAccount,
			final ISXAfterGameReturnListener returnListener) {
		// save to vars
		SXHighscoreSettings.returnListener = returnListener;

		// add my current score
		transcript.setOverallScore(transcript.getMainScore());
		// Same running total as in startHighscore. For example, 1200 + 300 gives 1500; on the
		// first round the total is the main score.
		if (SXHighscoreSettings.userHighscore != null) {
			long newScore = SXHighscoreSettings.userHighscore.getOverallScore();
			SXHighscoreSettings.userHighscore.setOverallScore(newScore + transcript.getMainScore());
			transcript.setOverallScore(newScore + transcript.getMainScore());
		}

		// Is the current score higher than the transcript ?
		if (SXHighscoreSettings.userHighscore == null || SXHighscoreSettings.userHighscore.getMainScore() <= transcript.getMainScore()) {
			SXHighscoreSettings.userHighscore = transcript;
		}

		// Get current address
		GeoCoder.getInstance(activity).getAddress(SXFWSettings.LOCATION_START_UP, new IGeoCoderResultListener() {

			// The address lookup only affects what is saved. The item shop below starts without
			// waiting for it.
			@Override
			public void onResult(SXAddress address) {
				transcript.setAddress(address);
				onHighscoreAdressResult(activity, transcript);
			}

			@Override
			public void onError(int errorType) {
				onHighscoreAdressResult(activity, transcript);
			}
		});

		// save the score to a global variable
		SXHighscoreSettings.currentScore = transcript;
		// The list screen reads the transcript from this static field rather than from the intent.
		HighscoreListParentFragment.highscore = transcript;

		// give the money
		if (CommerceSettings.COMMERCE_ENABLED && addMoneyToAccount >= 0) {
			ItemsActivity.setAddCoinsCount(addMoneyToAccount);
		}

		// A bit crazy style to enclose it, but it works quite fine
		ItemsActivity.continueListener = new IActivityContinueListener() {

			// The flow is item shop, then highscore list, then back to the app. Each screen's
			// continue listener installs the next step.
			@Override
			public void onContinueClicked(final Activity activity) {

				HighscoreListActivity.continueListener = new IActivityContinueListener() {

					@Override
					public void onContinueClicked(Activity activity) {

						// The return listener must be non-null in this flow; it is called before
						// the list screen closes.
						returnListener.onReturn(activity);
						activity.finish();
					}
				};

				// start the highscore list activity
				Intent sIntent = new Intent(activity, HighscoreListActivity.class);
				activity.startActivity(sIntent);
				activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
				// Finishing the item shop removes it from the back stack, so back from the list
				// does not return to the shop.
				activity.finish();
			}
		};

		// The continue listener must be assigned before the shop starts, since the shop reads it
		// from a static field.
		Intent sIntent = new Intent(activity, ItemsActivity.class);
		activity.startActivity(sIntent);
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	/**
	 * Method called after the address was fetched
	 * 
	 * @param activity
	 *            the current activity
	 * @param transcript
	 *            the current games transcript
	 */
	private static void onHighscoreAdressResult(Activity activity, HighscoreBean transcript) {
		// Reached from both geocoder callbacks, with or without an address set on the transcript.
		HighscorePersistenz.getInstance().checkAndSaveHighscore(activity, transcript);
	}
}

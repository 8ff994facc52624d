/*
 * Shows the rank that the user's stored best score has reached, its score with the unit, and the
 * next rank with the points it needs. At the top rank a highest-rank text appears instead. The
 * Facebook button shares the rank with the captions from SXHighscoreSettings. Continue hands the
 * activity to the return listener and then closes it.
 */
package com.lornetor.sxfw.business.highscores.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.business.fb.SXFacebook;
import com.lornetor.sxfw.business.highscores.HighscoreUtils;
import com.lornetor.sxfw.business.highscores.SXHighscoreSettings;
import com.lornetor.sxfw.business.utils.system.SXActivity;
import com.lornetor.sxfw.model.highscore.Rank;

/**
 * Shows the rank the user's best score reached and the next rank to reach, offers to share it on
 * Facebook and returns to the game.
 */
public class RankActivity extends SXActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore_rank_layout);

		// SXHighscoreSettings.userHighscore must be set before this activity starts; the rank
		// lookups both use this one score.
		int score = SXHighscoreSettings.userHighscore.getMainScore();
		Rank rank = HighscoreUtils.getRankForScore(score);
		Rank nextRank = HighscoreUtils.getNextRankForScore(score);

		((TextView) findViewById(R.id.higscore_rank_your_rank_rank_tv)).setText(rank.getName());
		((TextView) findViewById(R.id.highscore_rank_your_hs_score_tv))
				.setText(getString(R.string.hs_rank_your_hs, score + " " + SXHighscoreSettings.SCORE_UNIT));
		TextView nextRankTv = (TextView) findViewById(R.id.highscore_rank_your_hs_next_rank_tv);
		// getNextRankForScore gives null when the score already holds the highest rank.
		if (nextRank != null) {
			nextRankTv.setText(getString(R.string.hs_rank_next_rank, nextRank.getName(), nextRank.getPoints()));
		} else {
			nextRankTv.setText(R.string.hs_rank_highest_rank);
		}

		findViewById(R.id.highscore_rank_fb_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SXFacebook.getInstance(RankActivity.this).share(RankActivity.this, SXHighscoreSettings.FB_SHARE_CAPTION,
						SXHighscoreSettings.FB_SHARE_DESCRIPTION, SXHighscoreSettings.FB_REF_ID_SHARE_RANK);
			}
		});
		findViewById(R.id.highscore_rank_continue_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The return listener runs before finish, so it still gets a running activity to
				// start its next screen from.
				SXHighscoreSettings.returnListener.onReturn(RankActivity.this);
				finish();
			}
		});
	}
}

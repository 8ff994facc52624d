/*
 * Hosts the paged highscore lists in its layout and hands the continue button to the static
 * listener.
 */
package com.lornetor.sxfw.business.highscores.list;

import android.os.Bundle;
import android.view.View;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.business.utils.system.IActivityContinueListener;
import com.lornetor.sxfw.business.utils.system.SXActivity;

/**
 * Shows the highscore lists ({@link HighscoreListParentFragment}) and continues through
 * {@link #continueListener}.
 */
public class HighscoreListActivity extends SXActivity {

	/** Called by the continue button */
	public static IActivityContinueListener continueListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore_list_tabs_pager);
		findViewById(R.id.hs_list_continue_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// continueListener must be set before this screen opens; it receives the activity
				// so it can finish or leave it.
				continueListener.onContinueClicked(HighscoreListActivity.this);
			}
		});
	}
}

/*
 * Hosts the Facebook highscore list fragment in a fullscreen window with no title bar and loads an
 * ad below it. When a result is delivered to this activity, it is handed to SXFacebook's callback
 * and a Facebook data update is started. Five seconds later the fragment's server request runs
 * again so the list shows the updated data. The static inviteState flag is set back to false when
 * the activity is destroyed.
 */
package com.lornetor.sxfw.business.highscores.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.business.ads.AdSelectorView;
import com.lornetor.sxfw.business.fb.SXFacebook;
import com.lornetor.sxfw.business.highscores.list.sublists.HighscoreListFBFragment;
import com.lornetor.sxfw.business.utils.system.SXActivity;
import com.lornetor.sxfw.business.utils.wait.IWaitTaskListener;
import com.lornetor.sxfw.business.utils.wait.SimpleWaitTask;

/**
 * The Facebook highscore activity
 * 
 * 
 */
public class FacebookHighscoreActivity extends SXActivity {

	private HighscoreListFBFragment fbFragment;

	public static boolean inviteState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both window settings come before setContentView, because Android throws if a window
		// feature is requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebook_highscore_layout);
		FragmentManager fgmtManager = getSupportFragmentManager();
		// The fragment is declared in the layout, so it is looked up by id rather than added here;
		// the result callback reloads it later.
		fbFragment = (HighscoreListFBFragment) fgmtManager.findFragmentById(R.id.facebook_highscore_fgmt);
		
		// setup the ad and show
		AdSelectorView adselectorView = (AdSelectorView) findViewById(R.id.ad);
		adselectorView.loadAd(this);
	}

	@Override
	protected void onDestroy() {
		// inviteState is static, so it outlives this instance and has to be reset here.
		inviteState = false;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("On Result!");
		SXFacebook.getInstance(this).activityResultCallback(requestCode, resultCode, data);
		SXFacebook.getInstance(this).startFacebookAndUpdateData();
		SimpleWaitTask waitTask = new SimpleWaitTask();
		// reload the facebook highscore after the facebook data had time to update
		waitTask.callMeIn(5000, new IWaitTaskListener() {

			@Override
			public void waitTaskFinished() {
				// Any exception from the delayed reload is only printed, for example when the
				// fragment was not found in the layout and fbFragment is null.
				try {
					fbFragment.startServerRequest();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_in_scale, R.anim.activity_out_to_right);
	}
}

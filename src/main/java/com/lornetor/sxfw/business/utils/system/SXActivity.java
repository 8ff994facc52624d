/*
 * Base activity that counts started activities across all its subclasses and reports the app as
 * opened or closed to SXSystem as that count changes. It also starts a GameAnalytics session on
 * each resume and stops it on each pause.
 */
package com.lornetor.sxfw.business.utils.system;

import android.support.v4.app.FragmentActivity;

import com.gameanalytics.android.GameAnalytics;

public class SXActivity extends FragmentActivity {

	
	private static int activityCounter = 0;
	private static boolean appOpened = false;

	@Override
	protected void onStart() {
		activityCounter++;
		checkOpenActivitys();
		super.onStart();
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		activityCounter--;
		checkOpenActivitys();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		GameAnalytics.startSession(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		GameAnalytics.stopSession();
	}



	/**
	 * onAppOpened fires only on the first rise above zero, while onAppClosed fires on any check
	 * that finds zero or less.
	 */
	private void checkOpenActivitys() {
		if(activityCounter <= 0){
			appOpened  = false;
			SXSystem.getInstance().onAppClosed();
		} else if(!appOpened){
			appOpened = true;
			SXSystem.getInstance().onAppOpened();
		}		
	}

}

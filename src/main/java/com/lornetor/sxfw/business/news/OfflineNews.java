package com.lornetor.sxfw.business.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.SXFWSettings;

/**
 * This Class handles the Offline-Display of News, like the Rate-Us Dialog.
 * The Class save only the history of the NEWS, only shows when it has to show
 * 
 * The algorithm of showing the News are in the method {@link OfflineNews#newsIsAvailable(Activity)} ...
 */
public class OfflineNews implements INewsProvider {

	/**
	 * TAG is also part of the SharedPreferences file name (app package + TAG) used by every method
	 * here. Changing it resets the counter and both the first-shown and never-again flags.
	 */
	private static final String TAG = "NewsManager.Offline";
	
	/**the {@link SharedPreferences}-Identifier for the Interval count (currently only for RateDialog)	 */
	private static final String PREF_INTERVAL 		= "NewsManager.Interval";
	/**the {@link SharedPreferences}-Identifier to save the first and later Rate-Dialog-Shown */
	private static final String PREF_FIRST_SHOWN 	= "firstShowOfflineNews";
	/**the {@link SharedPreferences}-Identifier to check the Show -> Don't Show - News again */
	private static final String PREF_SHOW_AGAIN 	= "showAgainOfflineNews";

	private boolean isReady = false;
	
	public OfflineNews() {
		
	}


	@Override
	public boolean isReady() {
		return isReady;
	}


	@Override
	public void initialize(Activity activity, INewsProviderListener listener) {
		// things are ready 
		isReady = true;
		listener.onInitializeReady(activity);
	}


	
	@Override
	public boolean newsIsAvailable(Activity activity) {
		boolean is = false;
		if(showNewsAgain(activity)) { // check if user clicked "show it never again", when this = false
			SharedPreferences settings = activity.getSharedPreferences(SXFWSettings.APP.getAppPackage() + TAG, Context.MODE_PRIVATE);
			
			// The counter rises on every call while show-again is true, so calling this twice per
			// start skips slots. Counter 0 gives no, 1 yes, 2 yes, 3 no, 4 yes, then every even
			// value.
			int cInterval = settings.getInt(PREF_INTERVAL, 0);
			if(cInterval == 1) { // show rating at the second start
				is = true;
			}else if(cInterval > 1 && cInterval % 2 == 0) { // show rating every second start
				is = true;
			}
			
			// save counter for the next try
			cInterval++;
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(PREF_INTERVAL, cInterval);
			// commit() writes synchronously, so the next start reads the updated count.
			editor.commit();
		}
		
		return is;
	}
	
	

	/**
	 * This Method checks the {@link SharedPreferences} If the user don't want to see the News anymore
	 * 
	 * @param context {@link Context}
	 * @return true if the News well be show, false if the user says Never-Again!
	 */
	private boolean showNewsAgain(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SXFWSettings.APP.getAppPackage() + TAG, Context.MODE_PRIVATE);
		return settings.getBoolean(PREF_SHOW_AGAIN, true);
	}
	/**
	 * Both the rate and the never button call this. Once the flag is false, newsIsAvailable
	 * returns false without touching the counter.
	 */
	private void dontShowNewsAgain(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SXFWSettings.APP.getAppPackage() + TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PREF_SHOW_AGAIN, false);
		editor.commit();
	}
	
	
	
	@Override
	public Dialog getNewsDialog(final Activity activity) {
		// A new dialog is built on every call, and its button listeners hold the activity.
		final Dialog dialog = new Dialog(activity);
		// dialog without title bar
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.news_rating_dialog);
		
		dialog.setCancelable(false); // the dialog can only be removed with the buttons
		
		// set btns
		Button rateBtn = (Button) dialog.findViewById(R.id.news_rating_rate_btn);
		rateBtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// create intent to google play for the application
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+SXFWSettings.APP.getAppPackage()));
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no app on this device opens the store link
				}
				
				// the user rated this app
				// user don't want to be counted again
				dontShowNewsAgain(activity);
			}
		});
		Button neverBtn = (Button) dialog.findViewById(R.id.news_rating_never_btn);
		neverBtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// user don't want to be counted again
				dontShowNewsAgain(activity);
			}
		});
		Button laterBtn = (Button) dialog.findViewById(R.id.news_rating_later_btn);
		laterBtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// Later only dismisses, so the counter keeps running and the dialog returns on a
				// later even count.
				dialog.dismiss();
			}
		});
		
		// set image
		ImageView iconIv = (ImageView) dialog.findViewById(R.id.news_rating_icon_iv);
		iconIv.setImageResource(SXFWSettings.APP_ICON);
	
		// set title
		TextView titleTv = (TextView) dialog.findViewById(R.id.news_rating_title_tv);
		titleTv.setText(R.string.rate_dialog_title);
		
		// text
		boolean isFirst = isFirstShown(activity);
		String ratingText;
		// isFirst is read before newsIsShown runs below. The first build therefore gets the first
		// text and hides the never button, leaving only rate or later.
		if(isFirst) {
			// set the first text with info about the user decide
			ratingText = activity.getString(R.string.rate_dialog_first_text);
			// hide the never again button
			neverBtn.setVisibility(View.GONE);
		}else {
			// set the text again without any information
			ratingText = activity.getString(R.string.rate_dialog_later_text);
		}
		// set app name on the places
		ratingText = ratingText.replaceAll("APP_NAME", SXFWSettings.APP.getAppName());
		
		TextView textTv = (TextView) dialog.findViewById(R.id.news_rating_text_tv);
		textTv.setText(ratingText);
		
		// set dimensions
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// finally save that the dialog was shown
		newsIsShown(activity);
		
		return dialog;
	}
	
	/**
	 * checks {@link SharedPreferences} if the dialog is shown for the first time
	 * 
	 * @param context the Context to get the shared Preferences
	 * @return true if it's the first time
	 */
	private boolean isFirstShown(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SXFWSettings.APP.getAppPackage() + TAG, Context.MODE_PRIVATE);
		return settings.getBoolean(PREF_FIRST_SHOWN, true);
	}
	
	/**
	 * sets the first shown to false when the dialog was shown,
	 * the value read at {@link #isFirstShown(Context)}
	 * 
	 * @param context the context to get the shared preferences
	 */
	private void newsIsShown(Context context) {
		// Called while the dialog is being built, not on show(), so a dialog that is built but
		// never displayed still clears the first-shown flag.
		SharedPreferences settings = context.getSharedPreferences(SXFWSettings.APP.getAppPackage() + TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PREF_FIRST_SHOWN, false);
		editor.commit();
	}

}

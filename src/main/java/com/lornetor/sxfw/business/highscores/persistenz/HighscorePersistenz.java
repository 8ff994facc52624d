package com.lornetor.sxfw.business.highscores.persistenz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.highscores.SXHighscoreSettings;
import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.model.highscore.HighscoreBean;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the user's best highscore in {@link SXHighscoreSettings#STORE_FILENAME}, signed with its
 * token, and submits every transcript to the server.
 */
public class HighscorePersistenz {

	private static final String TAG = "HighscorePersistenz";

	private static HighscorePersistenz singletonInstance;

	private HighscorePersistenz() {
	}

	public static HighscorePersistenz getInstance() {
		if (singletonInstance == null) {
			singletonInstance = new HighscorePersistenz();
		}
		return singletonInstance;
	}

	/**
	 * Saves the transcript when it reaches the stored best (or none is stored, or the stored one's
	 * token fails), then submits it to the server.
	 */
	public void checkAndSaveHighscore(Activity activity, HighscoreBean transcript) {
		HighscoreBean best = loadHighscore(activity);
		if (best == null || best.getMainScore() <= transcript.getMainScore()) {
			try {
				transcript.setToken(SXFWSettings.PROFILE.getUid(), SXFWSettings.PROFILE.getUserSecret(), SXFWSettings.STATIC_SECRET);
				ObjectOutputStream out = new ObjectOutputStream(activity.openFileOutput(SXHighscoreSettings.STORE_FILENAME, Context.MODE_PRIVATE));
				out.writeObject(transcript);
				out.close();
			} catch (Exception e) {
				Log.e(TAG, "Highscore not saved", e);
			}
		}

		Server.getInstance(activity).submitHighscore(SXFWSettings.PROFILE, transcript, new IServerStandardResultListener() {
			@Override
			public void onResult() {
				Log.d(TAG, "Highscore submitted");
			}

			@Override
			public void onError(int errorCode) {
				Log.w(TAG, "Highscore not submitted: " + errorCode);
			}
		});
	}

	/**
	 * The stored best, or null when there is none or its token does not match.
	 */
	private HighscoreBean loadHighscore(Context context) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(SXHighscoreSettings.STORE_FILENAME));
			HighscoreBean best = (HighscoreBean) in.readObject();
			in.close();
			best.isValid(SXFWSettings.PROFILE.getUid(), SXFWSettings.PROFILE.getUserSecret(), SXFWSettings.STATIC_SECRET);
			return best;
		} catch (Exception e) {
			Log.d(TAG, "No stored highscore: " + e);
			return null;
		}
	}
}

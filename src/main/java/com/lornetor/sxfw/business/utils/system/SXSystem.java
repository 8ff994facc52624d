/*
 * Lazily created singleton that records whether the app is open and passes open and close events
 * to registered listeners in registration order.
 */
package com.lornetor.sxfw.business.utils.system;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SXSystem {

	private static final String TAG = "SXSystem";

	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static SXSystem singletonInstance = null;

	public static boolean appOpened = false;

	/**
	 * Listeners are never removed, and one added twice is notified twice.
	 */
	private List<IOnAppClosedListener> closeListener = new ArrayList<IOnAppClosedListener>();

	private SXSystem() {
	}

	public static SXSystem getInstance() {
		if (singletonInstance == null) {
			singletonInstance = new SXSystem();
		}
		return singletonInstance;
	}

	public void addCloseListener(IOnAppClosedListener listener) {
		closeListener.add(listener);
	}

	public void onAppClosed() {
		Log.d(TAG, "---> App Closed");
		appOpened = false;
		for (IOnAppClosedListener listener : closeListener) {
			listener.appClosed();
		}
	}

	public void onAppOpened() {
		Log.d(TAG, "---> App Opened");
		appOpened = true;
		for (IOnAppClosedListener listener : closeListener) {
			listener.appOpened();
		}
	}

	/**
	 * Each listener receives both callbacks: appClosed on close and appOpened on open.
	 */
	public interface IOnAppClosedListener {
		void appClosed();
		void appOpened();
	}

}

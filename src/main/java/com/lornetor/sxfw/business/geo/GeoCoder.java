/*
 * Turns a location into a country, state, city, postal and street address with one request to the
 * Yahoo geocoding service. Each call reports to its listener exactly once, either by onResult or
 * by onError. A missing location or app id fails at once, and a bad reply or a failed request
 * gives ERR_UNKNOWN.
 */
package com.lornetor.sxfw.business.geo;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.geo.SXAddress;

import java.util.Locale;

/**
 * Finds the address of a location through the Yahoo geocoding web service, keyed by
 * {@link SXFWSettings#YAHOO_APP_ID}.
 */
public class GeoCoder {

	private static final String TAG = "GeoCoder";

	private static final String GEOCODER_URL = "https://where.yahooapis.com/geocode?gflags=R&flags=J&q=%f,%f&appid=%s";

	private static GeoCoder singletonInstance;

	private GeoCoder() {
	}

	public static GeoCoder getInstance(Context context) {
		// Created on the first call; the context argument is not kept.
		if (singletonInstance == null) {
			singletonInstance = new GeoCoder();
		}
		return singletonInstance;
	}

	/**
	 * Without a location or an app id the listener hears onError before this returns.
	 */
	public void getAddress(Location location, final IGeoCoderResultListener listener) {
		if (location == null) {
			listener.onError(IGeoCoderResultListener.ERR_NO_LOCATION);
			return;
		}
		if (SXFWSettings.YAHOO_APP_ID == null) {
			listener.onError(IGeoCoderResultListener.ERR_NO_APP_ID);
			return;
		}
		// Locale.US keeps the decimal point a dot under any device locale, and %f writes six
		// decimals, for example 48.137154.
		String url = String.format(Locale.US, GEOCODER_URL, location.getLatitude(), location.getLongitude(), SXFWSettings.YAHOO_APP_ID);
		new AsyncHttpClient().get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				SXAddress address = null;
				try {
					// The expected reply is ResultSet, whose Found holds the match count and whose
					// Results array holds the matches; only the first match is used.
					JSONObject resultSet = JSONObject.getInstance(response).getJSONObject("ResultSet");
					if (resultSet.getInt("Found") > 0) {
						JSONObject result = resultSet.getJSONArray("Results").getJSONObject(0);
						address = new SXAddress(result.getString("country"), result.getString("state"), result.getString("city"),
								result.getString("postal"), result.getString("street"));
					}
				} catch (RuntimeException e) {
					Log.w(TAG, "No address in: " + response, e);
				}
				if (address != null) {
					listener.onResult(address);
				} else {
					listener.onError(IGeoCoderResultListener.ERR_UNKNOWN);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				Log.w(TAG, "Fehler: " + content, error);
				listener.onError(IGeoCoderResultListener.ERR_UNKNOWN);
			}
		});
	}
}

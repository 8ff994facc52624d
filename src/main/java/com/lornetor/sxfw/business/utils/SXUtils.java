package com.lornetor.sxfw.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers of the framework: connectivity, tokens and display units.
 */
public class SXUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The token of data for one user: the SHA-256 digest, in hex, of the data with the user's id and
	 * secret and the server's secret.
	 */
	public static String generateToken(String data, String uid, String userSecret, String serverSecret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest((data + ";" + uid + ";" + userSecret + ";" + serverSecret).getBytes(StandardCharsets.UTF_8));
			StringBuilder token = new StringBuilder();
			for (byte b : hash) {
				token.append(String.format("%02x", b));
			}
			return token.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int convertDpToPixel(Context context, int dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}
}

/*
 * Reads and writes single typed values in one private preferences file per app, named from the
 * package name plus the tag. Each save opens a fresh editor and commits it synchronously before
 * returning. Each load returns a fixed default when the key is absent.
 */
package com.lornetor.sxfw.business.utils.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	
	private static final String TAG = "SharedPreferencesUtils";
	
	public static void saveLong(Context context, String id, long value){
		final SharedPreferences.Editor editor = getEditor(context).putLong(id, value);
        // commit() writes on the calling thread and returns only after the write finishes.
        editor.commit();
	}
	
	public static long loadLong(Context context, String id){
		// Returns -1 when the key is absent, so a stored -1 reads the same as no value.
		return getPreferences(context).getLong(id, -1);
	}
	
	public static void saveInt(Context context, String id, int value){
		final SharedPreferences.Editor editor = getEditor(context).putInt(id, value);
        editor.commit();
	}
	
	public static int loadInt(Context context, String id){
		return getPreferences(context).getInt(id, -1);
	}
	
	public static void saveFloat(Context context, String id, float value){
		final SharedPreferences.Editor editor = getEditor(context).putFloat(id, value);
        editor.commit();
	}
	
	public static float loadFloat(Context context, String id){
		return getPreferences(context).getFloat(id, -1);
	}
	
	public static void saveBoolean(Context context, String id, boolean value){
		final SharedPreferences.Editor editor = getEditor(context).putBoolean(id, value);
        editor.commit();
	}
	
	public static boolean loadBoolean(Context context, String id){
		// Absent keys read as true, unlike the numeric loaders, which fall back to -1.
		return getPreferences(context).getBoolean(id, true);
	}
	
	public static void saveString(Context context, String id, String value){
		final SharedPreferences.Editor editor = getEditor(context).putString(id, value);
        editor.commit();
	}
	
	public static String loadString(Context context, String id){
		// Absent keys read as the empty string rather than null.
		return getPreferences(context).getString(id, "");
	}
	
    private static SharedPreferences getPreferences(Context context){
    	// For a package "com.example.app" the file is "com.example.appSharedPreferencesUtils".
    	return context.getSharedPreferences(context.getPackageName() + TAG, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
    	return getPreferences(context).edit();
    }
}

/*
 * Reads and writes single typed values in the app's default SharedPreferences. Each save opens a
 * new editor and calls commit, which writes synchronously on the calling thread and whose success
 * flag is dropped.
 */
package com.jaldara.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读写应用的默认 SharedPreferences
 */
public class PreferencesUtils {

	private static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String loadPrefString(Context context, String key) {
		// A missing key yields null; a key stored under another type makes getString throw
		// ClassCastException.
		return getPrefs(context).getString(key, null);
	}

	/**
	 * value 为 null 时删去该项
	 */
	public static void savePrefString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	/**
	 * defValue is returned only when the key is absent, not when it holds a value of another type,
	 * which throws instead.
	 */
	public static boolean loadPrefBoolean(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static void savePrefBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static int loadPrefInt(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static void savePrefInt(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static void savePrefLong(Context context, String key, long value) {
		getPrefs(context).edit().putLong(key, value).commit();
	}

}

/*
 * Each call opens its own editor and uses commit, which writes synchronously, so every call blocks
 * its thread until the value is stored.
 */
package com.altetix.sdk.analystic;

import android.content.SharedPreferences;

/**
 * Writes one preference value and commits it at once.
 */
public class PrefsHelper {

	public static void save(SharedPreferences prefs, String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public static void save(SharedPreferences prefs, String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public static void remove(SharedPreferences prefs, String key) {
		prefs.edit().remove(key).commit();
	}
}

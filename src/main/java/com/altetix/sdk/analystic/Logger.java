/*
 * Passes messages straight to android.util.Log at info and error level.
 */
package com.altetix.sdk.analystic;

import android.util.Log;

public class Logger {

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}

package com.altetix.sdk.analystic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What the records and requests tell about the app and its network: the app id is the package
 * name.
 */
public class AppInfo {

	/**
	 * The app id is the package name, so every build variant with its own package reports as a
	 * separate app.
	 */
	public static String getAppId(Context context) {
		return context.getPackageName();
	}

	/**
	 * True only for an active network that is connected; a missing ConnectivityManager or no
	 * active network reads as offline.
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * True only for a connected Wi-Fi network; mobile data gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}

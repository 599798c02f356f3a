// Stand-in for the push SDK's com.altetix.sdk.push.api.SmartPushOpenUtils (the SDK can't be had
// here): the device token as hex text, kept in the push preferences (null clears it).
package com.altetix.sdk.push.api;

import android.content.Context;
import android.content.SharedPreferences;

public class SmartPushOpenUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String convertDeviceTokenArrary(byte[] token) {
		StringBuilder sb = new StringBuilder(token.length * 2);
		for (int i = 0; i < token.length; i++) {
			sb.append(HEX[(token[i] >> 4) & 0xF]).append(HEX[token[i] & 0xF]);
		}
		return sb.toString();
	}

	public static void saveDeviceToken(Context context, String deviceToken) {
		SharedPreferences.Editor editor = context.getSharedPreferences("smart_push", Context.MODE_PRIVATE).edit();
		if (deviceToken == null) {
			editor.remove("device_token");
		} else {
			editor.putString("device_token", deviceToken);
		}
		editor.commit();
	}
}

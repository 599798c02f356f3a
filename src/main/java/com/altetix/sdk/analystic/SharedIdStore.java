/*
 * Keeps the device id and player id in the "ngds_general_config" preferences file. getDeviceId
 * returns the saved id, or when none is saved builds one with DeviceIdUtil and saves it, so later
 * calls return the same value.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedIdStore implements IdStore {
	
	private static SharedIdStore instance;
	private SharedPreferences prefs;
	
	public static SharedIdStore getInstance(Context context) {
		if (instance == null) {
			instance = new SharedIdStore(context);
		}
		return instance;
	}
	
	private SharedIdStore(Context context) {
		prefs = context.getSharedPreferences("ngds_general_config", 0);
	}

	public void setDeviceId(String deviceId) {
		PrefsHelper.save(prefs, "device_id", deviceId);
	}

	public String getDeviceId(Context context) {
		String deviceId = null;
		
		if (context != null) {
			deviceId = prefs.getString("device_id", null);
			// A missing or empty stored id triggers buildDeviceId, which can block for seconds
			// while retrying the MAC read; a null context skips this and returns null.
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = DeviceIdUtil.buildDeviceId(context);
				if (!TextUtils.isEmpty(deviceId)) {
					setDeviceId(deviceId);
				}
			}
		}
		return deviceId;
	}
	
	public void setPlayerId(String playerId) {
		PrefsHelper.save(prefs, "player_id", playerId);
	}
	
	public void clearPlayerId() {
		PrefsHelper.remove(prefs, "player_id");
	}
}

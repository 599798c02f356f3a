package com.altetix.sdk.analystic;

import android.content.Context;

/**
 * Keeps the ids the records carry: the device id and the player id.
 */
public interface IdStore {

	public void setDeviceId(String deviceId);

	/**
	 * Reading the device id needs a Context; the setters do not.
	 */
	public String getDeviceId(Context context);

	public void setPlayerId(String playerId);

	public void clearPlayerId();
}

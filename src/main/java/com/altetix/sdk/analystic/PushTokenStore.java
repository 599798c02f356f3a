/*
 * Process-wide holder of the push token, kept as bytes in memory and as hex text in
 * SharedPreferences, together with an uploaded flag and the player id last bound. setToken and
 * setPlayerId clear the uploaded flag when their value changes, markUploaded sets it after a
 * successful bind, and isPendingUpload reports a stored token not yet sent. The singleton is built
 * from the first Context passed to getInstance; later contexts are not used.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;

public class PushTokenStore {
	
	private static PushTokenStore instance;
	private SharedPreferences prefs;
	private byte[] token;
	private boolean uploaded;
	private String playerIdOnBind;
	
	private PushTokenStore(Context context) {
		prefs = openPrefs(context);
		token = loadToken();
		uploaded = loadUploaded();
		playerIdOnBind = loadPlayerId();
	}
	
	public static PushTokenStore getInstance(Context context) {
		if (instance == null) {
			synchronized (PushTokenStore.class) {
				if (instance == null) {
					instance = new PushTokenStore(context);
				}
			}
		}
		return instance;
	}
	
	public String getTokenHex() {
		return token == null ? null : HexUtil.toHex(token);
	}
	
	private byte[] loadToken() {
		byte[] token = null;
		String deviceTokenStr = prefs.getString("device_token", null);
		if (TextUtils.isEmpty(deviceTokenStr)) {
			Logger.info("NgdsAppBean", "deviceTokenStr is null");
		}else {
			token = HexUtil.fromHex(deviceTokenStr);
		}
		return token;
	}
	
	private String loadPlayerId() {
		return prefs.getString("playerid_on_bind", null);
	}
	
	public void setToken(byte[] token) {
		// Arrays.equals compares contents, so saving the same token again keeps the uploaded flag,
		// while a different token forces a fresh upload.
		if (!Arrays.equals(this.token, token)) {
			this.setUploaded(false);
			this.token = token;
		}
		// The token is written to preferences on every call, even when unchanged.
		PrefsHelper.save(this.prefs, "device_token", HexUtil.toHex(token));
	}
	
	private SharedPreferences openPrefs(Context context) {
		return context.getSharedPreferences("ngds_smart_push_info3", 0);
	}
	
	private void setUploaded(boolean uploaded) {
		// Preferences are written only when the flag actually flips.
		if (this.uploaded != uploaded) {
			this.uploaded = uploaded;
			PrefsHelper.save(this.prefs, "device_token_uploaded", this.uploaded);
		}
	}
	
	public void markUploaded() {
		this.setUploaded(true);
	}
	
	private boolean loadUploaded() {
		return this.prefs.getBoolean("device_token_uploaded", false);
	}
	
	public boolean isPendingUpload() {
		return !uploaded && token != null;
	}
	
	public void setPlayerId(String playerId) {
		// Only an identical non-empty player id keeps the uploaded flag; a different, empty or
		// null id, or no id bound before, resets it so the token is bound again.
		if (!TextUtils.isEmpty(playerIdOnBind) && !TextUtils.isEmpty(playerId) 
				&& playerIdOnBind.equals(playerId)) {
		} else {
			setUploaded( false);
		}
		this.playerIdOnBind = playerId;
		PrefsHelper.save(prefs, "playerid_on_bind", playerIdOnBind);
	}
}

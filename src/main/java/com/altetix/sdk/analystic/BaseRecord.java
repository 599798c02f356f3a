/*
 * Base for reportable records. The constructor fills the app, device and push-token fields from
 * their stores and fixes the platform id at 1. toJson refreshes the server and channel fields from
 * ChannelInfo and then writes all nine fields into a JSON object, which subclasses extend with
 * their own fields.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRecord implements Reportable{

	protected String appId;
	protected String playerId;
	protected String channelId;
	protected String deviceId;
	protected String channelName;
	protected String deviceToken;
	protected int platformId;
	protected String serverId;
	protected String serverName;
	
	public BaseRecord(Context context) {
		this.appId = AppInfo.getAppId(context);
		this.deviceId = SharedIdStore.getInstance(context).getDeviceId(context);
		this.deviceToken = PushTokenStore.getInstance(context).getTokenHex();
		this.platformId = 1;
	}

	public JSONObject toJson() throws JSONException {
		// Server and channel values are read when the record is serialized, not when it is built,
		// so a queued record carries the values current at send time.
		fillServerInfo();
		JSONObject json = new JSONObject();
		json.put("app_id", this.appId);
		json.put("player_id", this.playerId);
		json.put("channel_id", this.channelId);
		json.put("channel_name", this.channelName);
		json.put("device_id", this.deviceId);
		json.put("platform_id", this.platformId);
		json.put("server_id", this.serverId);
		json.put("server_name", this.serverName);
		json.put("device_token", this.deviceToken);
		return json;
	}
	
	public int getTimestamp() {
		// Whole seconds since the epoch, truncated; for example 12345678 ms gives 12345.
		return (int) (System.currentTimeMillis() / 1000);
	}
	
	public void setPlayerId(String id) {
		this.playerId = id;
	}
	
	public void fillServerInfo() {
		this.serverId = ChannelInfo.getServerId();
		this.serverName = ChannelInfo.getServerName();
		this.channelId = ChannelInfo.getChannelId();
		this.channelName = ChannelInfo.getChannelName();
	}
}

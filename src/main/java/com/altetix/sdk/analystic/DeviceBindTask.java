/*
 * Background job that posts the push token, player id and app id as a JSON body to the bind
 * endpoint through HttpClient2. It runs on AsyncTask2's executor. When call() returns normally,
 * Worker invokes onSuccess on the handler thread, which marks the token as uploaded. An HTTP
 * failure is rethrown so Worker's error path runs instead.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBindTask extends AsyncTask2 {

	private Context context;
	private String playerId;
	
	public DeviceBindTask(Context context, String playerId) {
		super();
		this.context = context;
		this.playerId = playerId;
	}
	
	@Override
	public Object call() {
		
		// With no context only an error is logged and null is returned, which Worker treats as a
		// normal result.
		if (this.context == null) {
			Logger.error("DeviceBindPlayerTask", "context is null");
		}else {
			String bindContent = buildBindBody();
			HashMap requestHeaders = new HashMap();
			requestHeaders.put("Content-Type", "application/json");
			requestHeaders.put("charset", "UTF-8");
			requestHeaders.put("App-id", AppInfo.getAppId(context));
			
			try {
				HttpClient2.send(HttpMethod.BIND, new ByteArrayEntity(bindContent.getBytes()), requestHeaders);
				Logger.info("DeviceBindPlayerTask", "record update response success:" + bindContent);
			} catch (HttpException e) {
				Logger.info("DeviceBindPlayerTask", "record update response failure code:" + e.getCode() + "| content:" + bindContent);
				e.printStackTrace();
				// Rethrowing unchecked sends the failure down Worker's error path, so onSuccess is
				// skipped and PushTokenStore keeps the token marked as not uploaded.
				throw new RuntimeException(e);
			}
		}
		return null;
	}
	
	private String buildBindBody() {
		String appId = AppInfo.getAppId(this.context);
		String deviceToken = PushTokenStore.getInstance(this.context).getTokenHex();
		// An empty or absent token throws inside call() before any request is made, which also
		// ends in Worker's error path.
		if (TextUtils.isEmpty(deviceToken)) {
			throw new IllegalArgumentException("deviceToken is null");
		}
		JSONObject json = new JSONObject();
		try {
			json.put("device_token", deviceToken);
			json.put("player_id", this.playerId);
			json.put("app_id", appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	@Override
	protected void onSuccess(Object result) {
		PushTokenStore.getInstance(context).markUploaded();
	}
}

/*
 * Record of one session span that adds resume and pause timestamps to the base fields; toLoginJson
 * wraps the full object under a "login" key, the form RecordUploader joins and sends.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRecord extends BaseRecord implements Cloneable {
	
	protected int pauseTimestamp;
	protected int resumeTimestamp;

	public SessionRecord(Context context) {
		super(context);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		json.put("resume_timestamp", this.resumeTimestamp);
		json.put("pause_timestamp", this.pauseTimestamp);
		return json;
	}
	
	@Override
	public JSONObject toLoginJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("login", this.toJson());
		return json;
	}
	
	public void setResumeTimestamp(int time) {
		this.resumeTimestamp = time;
	}
	
	public void setPauseTimestamp(int time) {
		this.pauseTimestamp = time;
	}

	@Override
	public Object clone() {
		SessionRecord record = null;
		try {
			// Object.clone copies every field shallowly; because this class implements Cloneable,
			// the null fallback is not reached.
			record = (SessionRecord) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return record;
	}
}

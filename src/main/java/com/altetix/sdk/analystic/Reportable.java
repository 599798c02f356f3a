package com.altetix.sdk.analystic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record that can be reported: its fields as JSON, and the same wrapped under the record's kind
 * as the uploader sends it.
 */
public interface Reportable {

	/**
	 * Only the bare fields; building either form may throw JSONException.
	 */
	public JSONObject toJson() throws JSONException;

	public JSONObject toLoginJson() throws JSONException;
}

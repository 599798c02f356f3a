package com.jaldara.lib.datainterface.domain;

import org.json.JSONObject;

/**
 * An entry kept in the JSON cache (cache/json/JsonCacheControler): it writes itself as a JSON
 * object, reads an entry back from one, and tells whether a read entry is the one it stands for.
 */
public interface JsonCache {

	public JSONObject toJson();

	/**
	 * Reads an entry from the given JSON object.
	 */
	public Object fromJson(JSONObject json);

	/**
	 * Tells whether obj is the entry this one stands for.
	 */
	public boolean match(Object obj);
}

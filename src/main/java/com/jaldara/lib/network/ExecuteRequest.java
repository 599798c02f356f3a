/*
 * Carries a URL, a DataListener and one map of extra values that handlers read as inputs and fill
 * as outputs.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.utils.DataListener;

import java.util.HashMap;

public class ExecuteRequest {

	/**
	 * Prefixes keep inputs and outputs apart in one map: key "code" is stored as "in_code" or
	 * "out_code".
	 */
	private static final String PREFIX_IN = "in_";
	private static final String PREFIX_OUT = "out_";

	/**
	 * Raw map, so values come back as Object and callers must cast.
	 */
	protected HashMap extendDatas = new HashMap();
	protected String url;

	private DataListener listener;

	public ExecuteRequest(String url) {
		this.url = url;
	}

	public DataListener getListener() {
		return listener;
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	public void putInExtends(String key, Object datas) {
		extendDatas.put(PREFIX_IN + key, datas);
	}

	public Object getInExtends(String key) {
		return extendDatas.get(PREFIX_IN + key);
	}

	public Object getOutExtends(String key) {
		return extendDatas.get(PREFIX_OUT + key);
	}

	public void putOutExtends(String key, Object data) {
		extendDatas.put(PREFIX_OUT + key, data);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

package com.jaldara.lib.installer.uninstall.impl;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface LoadData {

	public Object Load(Object content) throws JSONException;

	public static class DefaultLoadData implements LoadData {

		public Object Load(Object content) throws JSONException {
			return Load((String) content);
		}

		public DataInfo Load(String content) throws JSONException {
			JSONObject json = new JSONObject(content);
			JSONArray jsonpath = json.getJSONArray("paths");
			String[] paths = new String[jsonpath.length()];
			int total = 0;
			boolean isExit = false;
			for (int i = 0; i < jsonpath.length(); i++) {
				String tmp = jsonpath.getString(i);
				if (new File(tmp).exists()) {
					paths[total] = tmp;
					isExit = true;
					total++;
				}
			}
			DataInfo info = null;
			if (isExit) {
				info = new DataInfo();
				info.setSize(json.optLong("size", 0L));
				String[] path = new String[total];
				System.arraycopy(paths, 0, path, 0, total);
				info.setPath(path);
			}
			return info;
		}

	}

}

/*
 * Parses a JSON string with a "paths" array and an optional "size" into a DataInfo, keeping only
 * the paths that exist on disk. It returns null when none of them exist. For example, paths
 * ["/a","/b"] with only "/b" present yields path ["/b"] and a size that defaults to 0.
 */
package com.jaldara.lib.uninstall.impl;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载文件数据
 */
public interface LoadData<T, V> {

	public abstract T Load(V v) throws Exception;

	public static class DefaultLoadData implements LoadData<DataInfo, String> {

		@Override
		public DataInfo Load(String v) throws Exception {
			JSONObject json = new JSONObject(v);
			JSONArray array = json.getJSONArray("paths");
			String[] path = new String[array.length()];
			int pathLength = 0;
			boolean havaData = false;
			// path is sized for every entry; pathLength counts the surviving paths, and the copy
			// below trims the array to that count.
			for (int i = 0; i < array.length(); i++) {
				String data = array.getString(i);
				File file = new File(data);
				if (file.exists()) {
					path[pathLength++] = data;
					havaData = true;
				}
			}
			if (havaData) {
				DataInfo info = new DataInfo();
				info.setSize(json.optLong("size", 0));
				String[] newPath = new String[pathLength];
				System.arraycopy(path, 0, newPath, 0, newPath.length);
				info.setPath(newPath);
				return info;
			}

			return null;
		}
	}
}

/*
 * Keeps one JSON object in memory that is lazily loaded from a cache file, by default "cache.json"
 * in the app cache directory. Each key maps to a JSON array of entries. The caller's JsonCache
 * supplies toJson, fromJson and match, which decide how an entry is written, read and selected.
 * Every operation first makes sure the object is loaded; if the file cannot be parsed, the object
 * stays null and the operation does nothing or returns null or false. Each mutation rewrites the
 * whole file from the in-memory object.
 */
package com.jaldara.lib.datainterface.cache.json;

import android.content.Context;

import com.jaldara.lib.datainterface.domain.JsonCache;
import com.jaldara.lib.utils.CommonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCacheControler implements JsonType {

	private static final String cacheJson = "cache.json";

	/**
	 * Holder class: the shared instance is created on the first getInstance call, with class
	 * initialisation keeping that single.
	 */
	private static class SingletonHolder {
		static JsonCacheControler instance = new JsonCacheControler();

		private SingletonHolder() {
		}
	}

	JsonCacheControler() {
	}

	/**
	 * Reads the file eagerly; if parsing fails, robjJson stays null and getJson will try again
	 * later.
	 */
	public JsonCacheControler(String jsonPath) {
		this.JsonPath = jsonPath;
		robjJson = JsonUtil.file2Json(JsonPath);
	}

	public static JsonCacheControler getInstance() {
		return SingletonHolder.instance;
	}

	private JSONObject robjJson = null;
	private String JsonPath = null;

	@Override
	public String getJsonPath(Context context) {
		// The default path is computed once from the context and reused afterwards, even if
		// another context is passed later.
		if (null != JsonPath) {
			return JsonPath;
		} else {
			JsonPath = CommonUtil.getCacheDir(context) + File.separator + cacheJson;
			return JsonPath;
		}
	}

	@Override
	public JSONObject getJson(Context context) {
		if (null != robjJson) {
			return robjJson;
		} else {
			if (null == JsonPath) {
				getJsonPath(context);
			}
			robjJson = JsonUtil.file2Json(JsonPath);
			return robjJson;
		}
	}

	@Override
	public void removeCacheObject(Context context, String key, JsonCache cache) {
		if (null == robjJson) {
			getJson(context);
		}
		if (null == robjJson) {
			return;
		} else {
			JSONArray ja = robjJson.optJSONArray(key);
			if (null != ja) {
				try {
					List<Object> objs = JsonUtil.toList(ja);
					Iterator<Object> iterator = objs.iterator();
					while (iterator.hasNext()) {
						Object t = cache.fromJson((JSONObject) iterator.next());
						if (cache.match(t)) {
							iterator.remove();
						}
					}
					JSONArray nja = new JSONArray(objs);
					robjJson.put(key, nja);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			saveToCacheFile(JsonPath, robjJson.toString());
		}

	}

	@Override
	public void setCacheObject(Context context, String key, JsonCache cache) {
		if (null == robjJson) {
			getJson(context);
		}
		if (null == robjJson) {
			return;
		} else {
			JSONArray ja = robjJson.optJSONArray(key);
			try {
				if (null == ja) {
					ja = new JSONArray();
					ja.put(cache.toJson());
					robjJson.put(key, ja);
				} else {
					boolean changed = false;
					for (int i = 0; i < ja.length(); i++) {
						Object t = cache.fromJson(ja.getJSONObject(i));
						if (cache.match(t)) {
							ja.put(i, cache.toJson());
							changed = true;
						}
					}
					if (!changed) {
						ja.put(cache.toJson());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			saveToCacheFile(JsonPath, robjJson.toString());
		}
	}

	@Override
	public List getCacheObjects(Context context, String key, JsonCache cache) {
		if (null == robjJson) {
			getJson(context);
		}
		if (null == robjJson) {
			return null;
		} else {
			try {
				JSONArray ja = robjJson.getJSONArray(key);
				List<JsonCache> objs = new ArrayList<JsonCache>();
				for (int i = 0; i < ja.length(); i++) {
					JsonCache t = (JsonCache) cache.fromJson(ja.getJSONObject(i));
					if (cache.match(t)) {
						objs.add(t);
					}
				}
				return objs;
			} catch (Exception e) {
				// 未获得
				e.printStackTrace();
				return null;
			}
		}
	}

	@Override
	public boolean isMatch(Context context, String key, JsonCache cache) {
		if (null == robjJson) {
			getJson(context);
		}
		if (null == robjJson) {
			return false;
		} else {
			try {
				JSONArray ja = robjJson.getJSONArray(key);
				for (int i = 0; i < ja.length(); i++) {
					JsonCache t = (JsonCache) cache.fromJson(ja.getJSONObject(i));
					if (cache.match(t)) {
						return true;
					}
				}
				return false;
			} catch (JSONException e) {
				// 未获得
				return false;
			}
		}
	}

	@Override
	public void pushCacheObject(Context context, String key, JsonCache cache, boolean match) {
		if (null == robjJson) {
			getJson(context);
		}
		if (null == robjJson) {
			return;
		} else {
			JSONArray ja = robjJson.optJSONArray(key);
			if (null == ja) {
				// setCacheObject saves the file itself, so the save below writes the same content
				// a second time.
				setCacheObject(context, key, cache);
			} else {
				List<Object> objs = JsonUtil.toList(ja);
				if (match) {
					Iterator<Object> iterator = objs.iterator();
					while (iterator.hasNext()) {
						Object t = cache.fromJson((JSONObject) iterator.next());
						if (cache.match(t)) {
							iterator.remove();
						}
					}
				}
				objs.add(0, cache.toJson());
				JSONArray nja = new JSONArray(objs);
				try {
					robjJson.put(key, nja);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			saveToCacheFile(JsonPath, robjJson.toString());
		}
	}

	/**
	 * Overwrites the whole file using the platform default charset; write errors are only printed,
	 * so the in-memory object and the file can differ.
	 */
	private void saveToCacheFile(String path, String data) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			fos.write(data.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}

/*
 * Static helpers that load a JSON file into a JSONObject, and that edit a JSONArray by copying it
 * into a List, changing the list and building a new array.
 */
package com.jaldara.lib.datainterface.cache.json;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class JsonUtil{
	private static final String TAG = "Json".intern(); 


	/**
	 * A missing or empty file yields an empty object, and content that fails to parse yields null.
	 */
	public static JSONObject file2Json(String path) {
		JSONObject robjJson;
		File file = new File(path);
		String jsonStr = "{}";
		if (file.exists()) {

			// The buffer is sized to the file length and filled with a single read, then decoded
			// with the platform default charset.
			byte[] buffer = new byte[(int) file.length()];
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
				try {
					fis.read(buffer, 0, buffer.length);
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			jsonStr = new String(buffer);
			if (jsonStr.length() == 0) {
				jsonStr = "{}";
			}
		}
		
		try {
			Timber.i("cache:" + jsonStr);
			robjJson = new JSONObject(jsonStr);
		} catch (JSONException e) {
			robjJson = null;
			e.printStackTrace();
		}
		return robjJson;
	}
	/**
	 * Returns null for null input; elements that throw on access are skipped, so the list can be
	 * shorter than the array.
	 */
	public static List toList(JSONArray ja) {
		if (null == ja) {
			return null;
		}
		List objs = new ArrayList();
		for (int i = 0; i < ja.length(); i++) {
			try {
				objs.add(ja.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return objs;
	}

	/**
	 * Returns a new array and leaves the input unchanged; an out-of-range location throws
	 * IndexOutOfBoundsException from the list.
	 */
	public static JSONArray remove(JSONArray ja, int location) {
		List objs = toList(ja);
		objs.remove(location);
		JSONArray nja = new JSONArray(objs);
		return nja;
	}

	public static JSONArray add(JSONArray ja, int location, Object object) {
		List objs = toList(ja);
		objs.add(location, object);
		JSONArray nja = new JSONArray(objs);
		return nja;
	}

	/**
	 * E.g. [a, b, c] with location 1 and x gives [a, x, c].
	 */
	public static JSONArray replace(JSONArray ja, int location, Object object) {
		List objs = toList(ja);
		objs.remove(location);
		objs.add(location, object);
		JSONArray nja = new JSONArray(objs);
		return nja;
	}

	/**
	 * Only text that parses as a JSON object counts; an array such as "[1]" returns false.
	 */
	public static boolean isJson(String json) {
		try {
			new JSONObject(json);
			return true;
		} catch (JSONException e) {
		}
		return false;
	}

}

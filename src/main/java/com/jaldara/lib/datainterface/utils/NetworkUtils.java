/*
 * Builds and reads encrypted request strings. A HashMap becomes a key=value&... query, which is
 * encrypted by SecurityUtils, encoded by Base, stripped of newlines, URL-encoded and prefixed with
 * a parameter name. Responses go the other way, through Base decoding and then SecurityUtils
 * decryption.
 */
package com.jaldara.lib.datainterface.utils;

import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class NetworkUtils {
	/**
	 * 转换HashMap参数为String类型
	 */
	public static String convertParams(HashMap params) {
		// Returns an empty string for a null or empty map, and null if building fails, for example
		// on a null value. {a=1, b=2} gives 'a=1&b=2' in the map's iteration order, with nothing
		// URL-encoded.
		String paramStr = null;

		try {
			StringBuilder temp = new StringBuilder();
			if (params != null && params.size() > 0) {
				Set<Map.Entry<String, String>> set = params.entrySet();
				Iterator<Map.Entry<String, String>> iterator = set.iterator();
				Map.Entry<String, String> entry = null;
				while (iterator.hasNext()) {
					entry = iterator.next();
					temp.append(entry.getKey()).append("=").append(entry.getValue().toString()).append("&");
				}
				temp.deleteCharAt(temp.length() - 1);//删除末尾的"&"字符
			}
			paramStr = temp.toString();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return paramStr;
	}

	/**
	 * 解释SecurityUtils加密的内容
	 */
	public static String decodeResponse(String result) {

		byte[] res = SecurityUtils.decrypt(Base.decode(result));
		return new String(res);
	}

	public static String encodeParams(String key, String params) {
		String str = null;
		try {
			// Any failure in encoding or encryption is only printed, and the method then returns
			// null.
			str = key + "=" + URLEncoder.encode(Base.encode(SecurityUtils.encrypt(params.getBytes("UTF-8"))).replace("\n", ""), "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * HashMap加密
	 */
	public static String encodeParams(String key, HashMap params) {
		String str = null;
		try {
			// If convertParams returns null, getBytes throws, so this overload also returns null.
			String paramStr = convertParams(params);
			Timber.i(paramStr);
			str = key + "=" + URLEncoder.encode(Base.encode(SecurityUtils.encrypt(paramStr.getBytes("UTF-8"))).replace("\n", ""), "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return str;
	}

}

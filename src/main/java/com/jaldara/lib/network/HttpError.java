/*
 * Integer codes for network and response failures, each paired with a string key in one of two
 * lookup maps.
 */
package com.jaldara.lib.network;

import java.util.HashMap;
import java.util.Map;

public class HttpError {

	/**
	 * Codes run from 8888 to 8897, distinct from the 1 and 2 that GetHttpHandler treats as success
	 * and cancel.
	 */
	public static final int UnknownHostException = 8888;
	public static final Integer ConnectTimeoutException = 8889;
	public static final Integer SocketTimeoutException = 8890;
	public static final Integer Unkonw = 8891;
	public static final Integer API_REDIRECT = 8892;
	public static final Integer API_NOT_USE = 8893;
	public static final Integer API_SERVER_ERROR = 8894;
	public static final Integer RESPONSE_DECODE_ERROR = 8895;
	public static final Integer XML_DECODE_ERROR = 8896;
	public static final Integer RESPONSE_UNKONW = 8897;
	/**
	 * Keyed by Integer, holds connection failures; server-side and parse failures go to
	 * httpServerErrorDict.
	 */
	public static final Map httpErrorDict = new HashMap();
	public static final Map httpServerErrorDict = new HashMap();

	static {
		// UnknownHostException alone is a primitive int, so it is boxed here; int lookups still
		// match through autoboxing and equals.
		httpErrorDict.put(Integer.valueOf(UnknownHostException),
				"mzw_http_unkonwhost");
		httpErrorDict.put(ConnectTimeoutException,
				"mzw_http_connecttimeoutexception");
		httpErrorDict.put(SocketTimeoutException,
				"mzw_http_sockettimeoutexception");
		httpErrorDict.put(Unkonw, "mzw_http_unkonw");

		httpServerErrorDict.put(API_REDIRECT,
				"mzw_http_api_redirect");
		httpServerErrorDict.put(API_NOT_USE,
				"mzw_http_api_error");
		httpServerErrorDict.put(API_SERVER_ERROR,
				"mzw_http_server_error");
		httpServerErrorDict.put(RESPONSE_DECODE_ERROR,
				"mzw_http_response_decode_error");
		httpServerErrorDict.put(
				XML_DECODE_ERROR, "mzw_http_xml_decode_error");
		httpServerErrorDict.put(RESPONSE_UNKONW, "mzw_http_xml_decode_error");
	}
}

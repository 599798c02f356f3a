/*
 * Shared keys and values for the network layer: HTTP_IN_ and HTTP_OUT_ keys name ExecuteRequest
 * in- and out-extras, and HTTP_TYPE_ values name HttpManager pairs.
 */
package com.jaldara.lib.network;

public interface NetworkConstants {

	/**
	 * Used by EncyptGetHttpHandler for URL decoding.
	 */
	public static final String CHARSET = "UTF-8";
	public static final String KEY_GET_REQUEST = "query";
	public static final String HTTP_IN_COUNT_TAG = "countTag";
	public static final String HTTP_IN_CODE_TAG = "codeTag";
	public static final String HTTP_IN_DECODERESPONSE = "decoderesponse";
	public static final String HTTP_IN_CLASS = "class";
	public static final String HTTP_IN_CHARSET = "charset";
	public static final String HTTP_IN_URLDECODE = "urldecode";
	public static final String HTTP_IN_KEY = "key";
	public static final String HTTP_IN_PROCESSED = "processed";
	public static final String HTTP_OUT_RESULT = "result";
	public static final String HTTP_OUT_XML = "xml";
	public static final String HTTP_OUT_EXCEPTION = "exception";
	public static final String HTTP_OUT_TOTAL_COUNT = "count";
	public static final String HTTP_OUT_DATAS = "datas";
	public static final String HTTP_OUT_CODE = "code";
	public static final String HTTP_OUT_PATH_SAVE = "save_path";
	public static final String HTTP_OUT_DAYGAMECOUNT = "daygamecount";
	public static final String HTTP_IN_ENCYPT = "encypt";
	public static final String HTTP_IN_PAGE = "page";
	public static final String COUNT_TAG_GAMEITEM = "apps";
	public static final String COUNT_TAG_COMMENTS = "datas";
	public static final String HTTP_OUT_ITEM = "item";
	/**
	 * 3 * 60 * 1000 = 180000, three times HttpManager's 60 * 1000.
	 */
	public static final int HTTP_TIMEOUT_CONNECT = 3 * 60 * 1000;
	public static final int HTTP_TIMEOUT_READ = 3 * 60 * 1000;
	/**
	 * Only -1 and -3 are registered by HttpManager's static block; execute with another value
	 * needs its own createHttpClient call first.
	 */
	public static final int HTTP_TYPE_XML = -1;
	public static final int HTTP_TYPE_POST = -3;
	public static final int HTTP_TYPE_IMAGE = -2;
	public static final int HTTP_TYPE_UPDATE = -4;
	public static final int HTTP_TYPE_DOWNLOAD = -5;
	public static final String COUNT_TAG_TOPIC = "topics";
	/**
	 * Interface fields are implicitly public static final, so these three match the ones declared
	 * in full.
	 */
	String PARAM_PAGESIZE = "pagesize";
	String PARAM_PAGENUM = "pagenum";
	String PARAM_EN = "en";
}

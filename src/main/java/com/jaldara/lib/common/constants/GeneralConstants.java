/*
 * Shared constants: a bundle key, the UTF-8 charset name, a cache folder name, several preference
 * keys, and small int codes grouped by prefix.
 */
package com.jaldara.lib.common.constants;

/**
 * 
 * @description 常量控制类
 * 
 */
public class GeneralConstants {

	public static final String BUNDLE_ROOTID = "rootId";

	/**
	 * This is a name accepted by Charset.forName and String.getBytes.
	 */
	public static final String CHARSET = "UTF-8";

	public static final String DIR_CACHE_IMAGE = "images";

	/**
	 * The SRC_* codes run from 0 to 2. Ints from different groups overlap (SRC_BAIDU and
	 * TAG_MANAGER_DOWNLOAD are both 2, APK and LOCATION_IN are both 0), so a value alone does not
	 * show which group it came from.
	 */
	public static final int SRC_MZW = 0;

	/**
	 * 来自迅雷
	 */
	public static final int SRC_THUNDER = 1;

	/**
	 * 百度云
	 */
	public static final int SRC_BAIDU = 2;

	/**
	 * 下载管理TAG
	 */
	public static final int TAG_MANAGER_DOWNLOAD = 2;

	/**
	 * 历史版本TAG
	 */
	public static final int TAG_MANAGER_HISTORIES = 4;

	/**
	 * The six PREFERENCES_* keys are all distinct strings, so they do not collide even in one
	 * preferences file.
	 */
	public static final String PREFERENCES_QUERY_APPUPDATE = "query_update_time";

	/**
	 * VerionSharedPreferences
	 */
	public static final String PREFERENCES_VERSION = "mzw_version";

	public static final String PREFERENCES_USERCHECKTIME = "user_check_time";

	public static final String PREFERENCES_INITED = "inited";

	public static final String PREFERENCES_SETTINGS_UPDATETIME = "updatetime";

	public static final String PREFERENCES_BAIDU_PUSHMSG = "baidu_pushmsg";

	public static final int APK = 0;

	public static final int GPK = 1;

	public static final int LOCATION_IN = 0;

	public static final int LOCATION_EX = 1;

	public static final int ID_CATEGORY_NONE = 100;

	public static final int DOWNLOAD_LIMIT_GREAT = 38;

}

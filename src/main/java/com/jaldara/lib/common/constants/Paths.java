/*
 * Server paths and host prefixes for the network API. Every path starts with a slash, and every
 * prefix is a scheme and host with no trailing slash, so joining prefix and path by plain
 * concatenation gives exactly one slash. The paths are final; the six prefixes are mutable
 * statics. PATH_PREFIX_GENERAL and PATH_PREFIX_WWW start equal to the _NORMAL pair, and a _TW pair
 * sits beside them.
 */
package com.jaldara.lib.common.constants;

public class Paths {

	/**
	 * 全网接口
	 */
	public static final String PATH_GENERAL = "/mzw4m/mzw_index.php";

	/**
	 * 获取分类信息
	 */
	public static final String PATH_CATEGORY = "/mzw4m/mzw_category.php";

	/**
	 * 游戏详情
	 */
	public static final String PATH_DETAIL = "/mzw4m/mzw_detail.php";
	
	/**
	 * 游戏详情
	 */
	public static final String PATH_DETAIL_NEW = "/mzw4m/mzw_detail_new.php";
	
	/**
	 * Lives in the same directory as PATH_DETAIL and PATH_DETAIL_NEW but has no doc comment of its
	 * own.
	 */
	public static final String PATH_DETAIL_NUM_RT = "/mzw4m/mzw_detail_num_rt.php";
	
	/**
	 * 游戏专辑
	 */
	public static final String PATH_TOPIC = "/mzw421/mzw_topicinfo.php";

	public static final String PATH_TOPICLIST = "/mzw4m/mzw_topiclist.php";

	/**
	 * 检查更新
	 */
	public static final String PATH_UPDATE = "/mzw4m/mzw_compare.php";

	/**
	 * intern() keeps this field and PATH_COMMENTGAME from being compile-time constants, so other
	 * classes read their text at run time instead of inlining it.
	 */
	public static final String PATH_DOWNLOAD_ANALYTIC = "/mzw4m/mzw_usrbehaviour.php".intern();

	public static final String PATH_SDK_CHECKUPDATES = "/mzw420/mzw_sdk_checkupdate.php";

	public static final String PATH_SEARCH_REALTIME = "/mzw421/mzw_applist_search_realtime.php";

	/**
	 * 搜索
	 */
	public static final String PATH_HOTWORD = "/mzw4m/mzw_hotword.php";

	/**
	 * 榜单
	 */
	public static final String PATH_TOPLIST = "/mzw4m/mzw_toplist.php";

	/**
	 * 评论列表
	 */
	public static final String PATH_COMMENTLIST = "/mzw4m/mzw_commentlist.php";

	/**
	 * 用户发布游戏的评论
	 */
	public static final String PATH_COMMENTGAME = "/mzw4m/mzw_ifgood.php".intern();

	/**
	 * 开发者信息页面推荐的app
	 */
	public static final String PATH_SAME_APP = "/mzw4m/mzw_sameapp.php";

	public static final String PATH_ONLINE_OPENSERVER = "/mzw420/mzw_online_openserver.php";

	public static final String PATH_ONLINE_BANNER = "/mzw420/mzw_online_banner.php";

	/**
	 * 下载所有的游戏数据参考字典
	 */
	public static final String PATH_GAME_DATA_DIC = "/mzwhelper/mzw_game_data_dic.php";

	public static final String DEVELOPER_LIST = "/mzw4m/mzw_topdevlist.php";

	public static final String DEVELOPER = "/mzw4m/mzw_topdev.php";

	public static final String PATH_TIME = "/mzw4m/mzw_time.php";

	public static final String PATH_APPLIST_UPDATE = "/mzw421/mzw_applist_update.php";

	public static final String PATH_APPLIST_BANNER = "/mzw420/mzw_applist_banner.php";
	
	public static final String PATH_APPLIST_RANK = "/mzw420/mzw_applist_rank.php";
	
	public static final String PATH_APPLIST_SEARCH = "/mzw420/mzw_applist_search.php";

	public static final String PATH_LOGIN = "/mzw421/mzw_user_login.php";

	public static final String PATH_REG = "/mzw421/mzw_user_reg.php";

	public static final String PATH_COMMENTS = "/mzw4m/mzw_comment_new.php";

	public static final String COMMENT_ACTION = "/mzw4m/mzw_comment_action.php";

	public static final String PATH_SPLASH = "/mzw4m/mzw_splash.php";

	public static final String USERDOWNLIST = "/mzw4m/mzw_user_downlist.php";

	public static final String USERACTION = "/mzw4m/mzw_user_action.php";

	public static final String SAMEDEVICEDOWN = "/mzw4m/mzw_user_device_down.php";

	public static final String PATH_FAV_QUERY = "/mzw420/mzw_fav_query.php";

	public static final String PATH_FAV_RECORD = "/mzw420/mzw_fav_record.php";

	public static final String PATH_MY_ACTION = "/mzw420/mzw_my_action.php";

	public static final String PATH_MY_INFO_COUNT = "/mzw420/mzw_myinfo_count.php";

	public static final String PATH_ONLINE_GIFTS = "/mzw420/mzw_online_gifts.php";

	public static final String PATH_ONLINE_ZONE = "/mzw420/mzw_online_zone.php";

	public static final String PATH_ONLINE_RECEIVE_GIFTS = "/mzw420/mzw_online_receive_gifts.php";

	public static final String PATH_ONLINE_SELECTED = "/mzw420/mzw_online_selected.php";

	/**
	 * ICONPATH already carries a query string, so any further parameter must be appended with an
	 * ampersand, not a question mark.
	 */
	public static final String ICONPATH = "/bbs/uc_server/avatar.php?size=middle";

	public static final String LYL = "/api/mzw_user_shake.php";

	/**
	 * These share file names with PATH_CATEGORY and PATH_GENERAL but sit in a different directory,
	 * so they are separate paths.
	 */
	public static final String PATH_420_CATEGORY = "/mzw420/mzw_category.php";

	public static final String PATH_420_GENERAL = "/mzw420/mzw_index.php";

	/**
	 * Differs from PATH_420_GENERAL only in its file name.
	 */
	public static final String PATH_420_GENERAL_TEST = "/mzw420/mzw_index_test.php";

	/**
	 * The prefixes are not final, so code can reassign them at run time. Because they are not
	 * compile-time constants, every reader sees the current value rather than a copy fixed at
	 * compile time.
	 */
	public static String PATH_PREFIX_GENERAL_TW = "http://twapi.vendor.example";

	public static String PATH_PREFIX_WWW_TW = "http://tw.vendor.example";

	public static String PATH_PREFIX_GENERAL_NORMAL = "http://api.vendor.example";
	
	public static String PATH_PREFIX_WWW_NORMAL = "http://www.vendor.example";

	/**
	 * These are the prefixes in use; assigning them from the _TW or _NORMAL pair changes the host
	 * for every later request built from them.
	 */
	public static String PATH_PREFIX_GENERAL = "http://api.vendor.example";

	public static String PATH_PREFIX_WWW = "http://www.vendor.example";

	/**
	 * 历史版本
	 */
	public static final String PATH_APPLIST_HISTORYVERSION = "/mzw420/mzw_applist_historyversion.php";

}

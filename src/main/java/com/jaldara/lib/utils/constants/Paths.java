/*
 * Holds the server endpoints as string constants. There are changeable host prefixes for the
 * normal, test and Taiwan environments, plus final relative PHP paths, and each path carries its
 * own API-version segment. The active prefixes PATH_PREFIX_GENERAL and PATH_PREFIX_WWW start as
 * the normal hosts. They are plain static fields, so assigning another prefix to them changes what
 * every read after that assignment sees. Two paths are built with intern(). This keeps the value,
 * but the initializer is no longer a constant expression, so those two are read from this class at
 * run time rather than inlined into callers.
 */
package com.jaldara.lib.utils.constants;

/**
 * Holds only static fields, so callers read everything through the class name without creating an
 * instance.
 */
public class Paths {

	/**
	 * The Taiwan counterpart of the general host, paired with PATH_PREFIX_WWW_TW.
	 * PATH_PREFIX_GENERAL copies the reference of PATH_PREFIX_GENERAL_NORMAL when the class
	 * initializes. Reassigning this field or the normal one later does not move
	 * PATH_PREFIX_GENERAL, so pointing at the Taiwan host requires assigning this value to
	 * PATH_PREFIX_GENERAL itself.
	 */
	public static String PATH_PREFIX_GENERAL_TW = "http://twapi.appmarket.example";

	/** 台湾站 www路径前缀 */
	public static String PATH_PREFIX_WWW_TW = "http://tw.appmarket.example";

	/** 测试环境 general 路径前缀 */
	public static String PATH_PREFIX_GENERAL_TEST = "http://test.api.appmarket.example";

	/** general 路径前缀 */
	public static String PATH_PREFIX_GENERAL_NORMAL = "http://api.appmarket.example";

	/** www路径前缀 */
	public static String PATH_PREFIX_WWW_NORMAL = "http://www.appmarket.example";

	/** general 路径前缀 */
	public static String PATH_PREFIX_GENERAL = PATH_PREFIX_GENERAL_NORMAL;

	/** www路径前缀 */
	public static String PATH_PREFIX_WWW = PATH_PREFIX_WWW_NORMAL;

	/**
	 * Every host prefix ends without a slash and every path below starts with one. Plain
	 * concatenation, such as PATH_PREFIX_GENERAL + PATH_SPLASH, therefore yields exactly one
	 * separator. The version segment lives in the path, not the host, so endpoints from different
	 * segments can be mixed under one prefix.
	 */
	public static final String PATH_SPLASH = "/mzw431/mzw_splash.php";

	/** 软件商店约定的版本升级信息路径 */
	public static final String PATH_UPDATE = "/mzw431/mzw_compare.php";

	/** 游戏分类列表 */
	@Deprecated
	public static final String PATH_CATEGORY = "/mzw4m/mzw_category.php";

	/**
	 * Sits under the older mzw4m segment but carries no deprecation, unlike PATH_CATEGORY above
	 * it.
	 */
	public static final String PATH_HOTWORD = "/mzw4m/mzw_hotword.php";
	/** 获取服务器时间 */
	public static final String PATH_TIME = "/mzw4m/mzw_time.php";
	/** 首页中的apps接口 */
	@Deprecated
	public static final String PATH_GENERAL = "/mzw4m/mzw_index.php";

	/** 首页中的apps接口 */
	@Deprecated
	public static final String PATH_420_GENERAL = "/mzw420/mzw_index.php";

	/** 测试环境渠道接口 */
	public static final String PATH_420_GENERAL_TEST = "/mzw420/mzw_index_test.php";

	/** 首页中的apps接口 */
	public static final String PATH_422_GENERAL = "/mzw431/mzw_index.php";

	/** 标签列表接口 */
	public static final String PATH_422_TAG_LIST = "/mzw431/mzw_tag_list.php";

	/** APP详情接口 */
	public static final String PATH_431_APP_DETAIL = "/mzw431/mzw_app_detail.php";
	/** APP详情接口 */
	@Deprecated
	public static final String PATH_423_APP_DETAIL = "/mzw423/mzw_app_detail.php";
	/** APP详情接口 */
	@Deprecated
	public static final String PATH_424_APP_DETAIL = "/mzw424/mzw_app_detail.php";
	/** APP详情接口 */
	@Deprecated
	public static final String PATH_APP_DETAIL = "/mzw421/mzw_app_detail.php";
	/** 游戏分类列表 */
	public static final String PATH_420_CATEGORY = "/mzw420/mzw_category.php";
	/** 专题页面 */
	public static final String PATH_TOPIC = "/mzw431/mzw_topicinfo.php";
	/** 专题列表接口 */
	public static final String PATH_TOPICLIST = "/mzw431/mzw_topiclist.php";
	/** 版本更新提醒接口 */
	@Deprecated
	public static final String PATH_APPLIST_UPDATE = "/mzw421/mzw_applist_update.php";
	/** 版本更新提醒接口 */
	public static final String PATH_431_APPLIST_UPDATE = "/mzw431/mzw_applist_update.php";
	/** 搜索接口 */
	public static final String PATH_APPLIST_SEARCH = "/mzw431/mzw_applist_search.php";
	/** 实时搜索接口 */
	public static final String PATH_SEARCH_REALTIME = "/mzw431/mzw_applist_search_realtime.php";
	/** 列表Banner接口 */
	public static final String PATH_APPLIST_BANNER = "/mzw431/mzw_applist_banner.php";
	/** 榜单接口 */
	public static final String PATH_APPLIST_RANK = "/mzw431/mzw_applist_rank.php";
	/** 同款应用 */
	public static final String PATH_SAME_APP = "/mzw431/mzw_sameapp.php";

	/**
	 * Deprecated, so compiling code that references it draws a warning; the value itself is
	 * unchanged and still resolves under mzw4m.
	 */
	@Deprecated
	public static final String PATH_DETAIL = "/mzw4m/mzw_detail.php";

	/**
	 * Also deprecated, and it shares the mzw4m segment and detail file family with PATH_DETAIL.
	 */
	@Deprecated
	public static final String PATH_DETAIL_NEW = "/mzw4m/mzw_detail_new.php";

	/**
	 * Same mzw4m segment as the two deprecated detail paths above, yet not deprecated itself.
	 */
	public static final String PATH_DETAIL_NUM_RT = "/mzw4m/mzw_detail_num_rt.php";

	/**
	 * Names the same file, mzw_comment_new.php, as PATH_423_COMMENTS below; only the version
	 * segment differs, mzw4m here and mzw423 there.
	 */
	public static final String PATH_COMMENTS = "/mzw4m/mzw_comment_new.php";

	/**
	 * Older mzw4m list endpoint; PATH_423_COMMENTLIST below names the same file under another
	 * segment.
	 */
	public static final String PATH_COMMENTLIST = "/mzw4m/mzw_commentlist.php";

	/**
	 * Resolves under the mzw431 segment, like most non-deprecated list endpoints in this class,
	 * while PATH_423_COMMENTS right after it uses mzw423.
	 */
	public static final String PATH_423_COMMENTLIST = "/mzw431/mzw_commentlist.php";

	/** 评论 */
	public static final String PATH_423_COMMENTS = "/mzw423/mzw_comment_new.php";
	/** 游戏标签 */
	public static final String PATH_423_TAGS = "/mzw423/mzw_tags.php";

	/** 注册接口 */
	public static final String PATH_REG = "/mzw421/mzw_user_reg.php";

	/** 登录接口 */
	public static final String PATH_LOGIN = "/mzw421/mzw_user_login.php";

	/** 版本历史接口 */
	public static final String PATH_APPLIST_HISTORYVERSION = "/mzw431/mzw_applist_historyversion.php";

	/** 必备软件的接口 */
	public static final String MZW_NECESSARY_MAIN_LIST = "/mzw431/mzw_necessary.php";

	/** 必备软件二级目录的接口 */
	public static final String MZW_NECESSARY_MORE_LIST = "/mzw431/mzw_necessary_more.php";
	/** 开发者接口 */
	@Deprecated
	public static final String DEVELOPER = "/mzw4m/mzw_topdev.php";
	/** 用户下载记录 */
	public static final String USERDOWNLIST = "/mzw4m/mzw_user_downlist.php";
	/** 同设备用户下载的应用 */
	public static final String SAMEDEVICEDOWN = "/mzw431/mzw_user_device_down.php";
	/** 游戏评价接口 */
	public static final String PATH_COMMENTGAME = "/mzw4m/mzw_ifgood.php".intern();
	/** 用户行为 */
	public static final String USERACTION = "/mzw431/mzw_user_action.php";
	/** 用户摇一摇接口 */
	public static final String LYL = "/api/mzw_user_shake.php";
	/** 评论操作 */
	public static final String COMMENT_ACTION = "/mzw4m/mzw_comment_action.php";
	/** 下载统计 */
	public static final String PATH_DOWNLOAD_ANALYTIC = "/mzw4m/mzw_usrbehaviour.php"
			.intern();
	/** 头像路径 */
	public static final String ICONPATH = "/mzw431/avatar.php?size=middle";
	/** 开服表 */
	public static final String PATH_ONLINE_OPENSERVER_422 = "/mzw431/mzw_online_openserver.php";
	/** 礼包领取 */
	public static final String PATH_ONLINE_RECEIVE_GIFTS = "/mzw431/mzw_online_receive_gifts.php";
	/** 礼包领取 */
	public static final String PATH_ONLINE_RECEIVE_GIFTS_NEW = "/mzw425/mzw_online_receive_gifts.php";
	/** 在线游戏活动接口 */
	public static final String PATH_ONLINE_GAMEACTIVITY = "/mzw431/mzw_online_activities.php";
	/** 在线游戏表 */
	public static final String PATH_ONLINE_ZONE = "/mzw431/mzw_online_zone.php";
	/** 精选礼包 */
	public static final String PATH_ONLINE_SELECTED = "/mzw431/mzw_online_selected.php";
	/** 礼包 */
	public static final String PATH_ONLINE_GIFTS = "/mzw431/mzw_online_gifts.php";
	/** 在线游戏海报 */
	public static final String PATH_ONLINE_BANNER = "/mzw431/mzw_online_banner.php";
	/** 在线游戏开服表 */
	public static final String PATH_ONLINE_OPENSERVER = "/mzw431/mzw_online_openserver_new.php";
	/** 用户收藏查询接口 */
	public static final String PATH_FAV_QUERY = "/mzw431/mzw_fav_query.php";
	/** 用户收藏记录接口 */
	public static final String PATH_FAV_RECORD = "/mzw431/mzw_fav_record.php";
	/** 游戏字典接口 */
	public static final String PATH_GAME_DATA_DIC = "/mzwhelper/mzw_game_data_dic.php";

	/** SDK检查更新 */
	public static final String PATH_SDK_CHECKUPDATES = "/mzw420/mzw_sdk_checkupdate.php";

	/** TV首页信息接口 */
	public static final String PATH_TV_HOME_INFO = "/mzw_tv/mzw_home_info.php";
	/** 游戏列表 */
	public static final String PATH_TV_GAMELIST = "/mzw_tv/mzw_gamelist.php";
	/** 我的信息资料数量统计 */
	public static final String PATH_MY_INFO_COUNT = "/mzw420/mzw_myinfo_count.php";
	/** 我的操作记录 */
	public static final String PATH_MY_ACTION = "/mzw431/mzw_my_action.php";
	/** Banner  */
	public static final String MZW_BANNER = "/mzw431/mzw_banner.php";
	/** 首页精选*/
	public static final String MZW_INDEX_FEATURED = "/mzw431/mzw_homepage.php";

	/** 专题接口*/
	public static final  String  MZW_TOPICINFO_NEW="/mzw431/mzw_topicinfo_new.php";
	
	/** 官方接口下的礼包接口 */
	public static final String EMPLOY_GIFTS = "/mzw425/mzw_online_operate_gifts.php";
	
	/** 开发者接口 */
	public static final String DEVELOPER_NEW = "/mzw431/mzw_topdev_new.php";
	
	/** 开发者列表接口 */
	public static final String DEVELOPER_LIST = "/mzw431/mzw_topdevlist.php";
	
	/**
	 * One of the few paths under the mzw425 segment, alongside the two gift endpoints EMPLOY_GIFTS
	 * and PATH_ONLINE_RECEIVE_GIFTS_NEW.
	 */
	public static final String PHONE_VERIFICATION = "/mzw425/mzw_user_bound.php";
	
	/**
	 * Pairs with PATH_MODEL_NVIDIA_BIGGAME. Both sit under mzw431, and their file names differ
	 * only in the mustgame and biggame part.
	 */
	public static final String PATH_MODEL_NVIDIA_MUSTGAME = "/mzw431/mzw_mustgame_nvidia_webp.php";
	
	/**
	 * Counterpart of PATH_MODEL_NVIDIA_MUSTGAME, with the same segment and file-name suffix.
	 */
	public static final String PATH_MODEL_NVIDIA_BIGGAME = "/mzw431/mzw_biggame_nvidia_webp.php";
	
	/** 排行榜接口 */
	public static final String PATH_TOPLIST = "/mzw431/mzw_toplist.php";

}

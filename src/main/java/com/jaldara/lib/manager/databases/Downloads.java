/*
 * Constants shared by the download code: the parts of the content URI, the column names used in
 * DownloadProvider's queries, the codes for item types and operations, and the broadcast action,
 * categories, extra keys and status codes that carry download events. The download type codes are
 * all negative (-1 to -3), while the operation and broadcast status codes are positive.
 */
package com.jaldara.lib.manager.databases;

/**
 * 下载常量
 */
public interface Downloads {
	
	/**
	 * 核心下载ContentProvider
	 */
	public static final String AUTH = "com.jaldara.market";
	/**
	 * ContentProvider地址
	 */
	public static final String PATH = "download";
	/**
	 * ContentProvider完整地址
	 */
	public static final String CONTENT_URI = "content://" + AUTH + "/" + PATH;
	

	/**
	 * 表列表
	 */
	public interface Columns {
		/**
		 * 主键.
		 */
		public static final String _KEY = "_key";
		/**
		 * 包名.
		 */
		public static final String PACKAGENAME = "packagename";
		/**
		 * 下载项类型
		 */
		public static final String DOWNLOAD_TYPE = "type";
	}
	
	/**
	 * 下载类型
	 */
	public interface TYPE{
		
		/**下载项数据类型: 历史记录*/
		public static final int HISTORY = -2;
		
		/**下载项数据类型: 下载*/
		public static final int DOWNLOADING = -1;
		
		/**下载项数据类型: 操作错误*/
		public static final int ERROR = -3;
		
	}

	/**
	 * 历史记录操作
	 */
	public static final int HISTORY_INSTALL = 1;
	public static final int HISTORY_OPEN = 2;
	public static final int HISTORY_UNINSTALL = 3;
	public static final int HISTORY_DELETE = 4;
	public static final int HISTORY_CANCEL = 5;
	/**
	 * 下载操作
	 */
	public static final int DOWNLOAD_VIEW = 9;
	/**
	 * The DOWNLOAD_ codes 6 to 9 come after the HISTORY_ codes 1 to 5, so no value belongs to both
	 * sets.
	 */
	public static final int DOWNLOAD_START = 6;
	public static final int DOWNLOAD_STOP = 7;
	public static final int DOWNLOAD_CANCEL = 8;
	
	/**
	 * 广播
	 */
	public static final String BROADCAST_ACTION_DOWNLOAD = "com.jaldara.action.download";
	public static final String BROADCAST_CATEGORY_DOWNLOAD_SERVICE = "com.jaldara.category.download.service";
	public static final String BROADCAST_CATEGORY_DOWNLOAD_CLIENT = "com.jaldara.category.download.client";
	public static final String BROADCAST_ACTION_DOWNLOAD_OPERATOPN = "operation";
	public static final String BROADCAST_ACTION_DOWNLOAD_ID = "id";
	public static final String BROADCAST_ACTION_DOWNLOAD_PERCENT = "percent";
	public static final String BROADCAST_ACTION_DOWNLOAD_SPEED = "speed";
	public static final String BROADCAST_ACTION_DOWNLOAD_START="com.jaldara.action_download_start";
	
	/*广播附加数据键.*/
	public static final String BROADCAST_ACTION_DOWNLOAD_CHOOSER = "chooser";
	public static final String BROADCAST_ACTION_DOWNLOAD_KILL = "kill";
	public static final String BROADCAST_ACTION_DOWNLOAD_PROGRESS = "progress";
	public static final String BROADCAST_ACTION_DOWNLOAD_VERIFY="verify";
	public static final String BROADCAST_ACTION_DOWNLOAD_ITEM = "item";
	public static final String BROADCAST_ACTION_DOWNLOAD_CONTENTLEN="length";
	
	/**下载广播状态*/
	public static final int BROADCAST_OPERATION_STARTING = 1;
	/**
	 * Status codes run from 1 to 22 with no gaps or repeats, and each in-progress form sits next
	 * to its finished form, such as STOPING 3 and STOP 4.
	 */
	public static final int BROADCAST_OPERATION_START = 2;
	public static final int BROADCAST_OPERATION_STOPING = 3;
	public static final int BROADCAST_OPERATION_STOP = 4;
	public static final int BROADCAST_OPERATION_CANCELING = 5;
	public static final int BROADCAST_OPERATION_CANCEL = 6;
	public static final int BROADCAST_OPERATION_COMPLETING = 7;
	public static final int BROADCAST_OPERATION_COMPLETE = 8;
	public static final int BROADCAST_OPERATION_CHANGE = 9;
	public static final int BROADCAST_OPERATION_ERROR = 10;
	
	public static final int BROADCAST_OPERATION_INSTALL = 11;
	public static final int BROADCAST_OPERATION_STOPALL = 12;
	public static final int BROADCAST_OPERATION_STOPALLED = 13;
	public static final int BROADCAST_OPERATION_STARTALL = 14;
	public static final int BROADCAST_OPERATION_RETRY=15;
	public static final int BROADCAST_OPERATION_CLOSESERVICE=16;
	public static final int BROADCAST_OPERATION_TASK_ADDED=17;
	public static final int BROADCAST_OPERATION_TASK_EXISTS=18;
	public static final int BROADCAST_OPERATION_LOADED=19;
	public static final int BROADCAST_OPERATION_INSTALLING = 20;
	public static final int BROADCAST_OPERATION_UPDATE = 21;
	public static final int BROADCAST_OPERATION_UPDATEALL = 22;

	
	
	/**
	 * Only these two chooser values are defined; any other number matches neither of them.
	 */
	public static final int DOWNLOAD_TYPE_CHOOSER_LOCAL = 1; // 本地
	public static final int DOWNLOAD_TYPE_CHOOSER_XUNLEI = 2; // 迅雷

}

/*
 * Shared constants for the downloader: timeouts and buffer sizes, Bundle keys and Message codes
 * that publishProgress, publishStatus and the Handler exchange, error codes, and task status
 * values.
 */
package com.jaldara.lib.newdownload;

public interface DownloaderConstants {
	/**
	 * 5 × 60 × 1000 = 300000 ms, five minutes.
	 */
	public static final int TIMEOUT_READ = 5 * 60 * 1000;

	public static final int TIMEOUT_CONNECT = 5 * 60 * 1000;

	/**
	 * 1024 × 2 = 2048 bytes.
	 */
	public static final int SIZE_BUFFER = 1024 * 2;

	/**
	 * 1024 × 8 = 8192 bytes.
	 */
	public static final int SIZE_GAP = 1024 * 8;

	/**
	 * Key under which publishProgress stores the byte count the Handler reads back.
	 */
	public static final java.lang.String DATA_KEY_PROGRESS = "progress";

	public static final java.lang.String DATA_KEY_LEN = "len";

	/**
	 * The PROCESS_ codes are Message.what values switched on by the Handler; they must stay
	 * distinct, or one callback would shadow another.
	 */
	public static final int PROCESS_STARTING = -1;

	public static final int PROCESS_STARTED = -2;

	public static final int PROCESS_STOPING = -3;

	public static final int PROCESS_STOPED = -4;
	
	public static final int PROCESS_CANCELING = -5;

	public static final int PROCESS_CANCELED = -6;

	public static final int PROCESS_PROGRESS = -7;

	public static final int PROCESS_ERROR = -8;

	public static final int PROCESS_COMPLETE = -9;

	public static final int PROCESS_WAIT = -10;

	public static final int PROCESS_DRIVECHANGED = -11;

	//////////////////ERROR CODE///////////////////////
	/**
	 * ERR: SD卡未挂载
	 */
	public static final int ERROR_CODE_LOCAL_SDCARD_UNMOUNTED = -4001;

	/**
	 * ERR: SD卡空间不足
	 */
	public static final int ERROR_CODE_LOCAL_SDCARD_NOTSPACE = -4002;

	/**
	 * ERR: 保存路径为空
	 */
	public static final int ERROR_CODE_LOCAL_SAVEPATHNULL = -4003;

	/**
	 * ERR: 创建文件夹失败
	 */
	public static final int ERROR_CODE_LOCAL_MKDIRS = -4004;

	/**
	 * ERR: 找不到文件
	 */
	public static final int ERROR_CODE_LOCAL_FILENOTFOUND = -4005;

	/**
	 * ERR: 无法创建任务数据
	 */
	public static final int ERROR_CODE_LOCAL_CREATE_TASKBEAN = -4006;

	/**
	 * ERR: 写入文件内容异常
	 */
	public static final int ERROR_CODE_LOCAL_SEEK_INDEX = -4007;

	/**
	 * ER: IO异常
	 */
	public static final int ERROR_CODE_LOCAL_IO_EXCEPTION = -4008;

	/**
	 * ER: 验证码
	 */
	public static final int ERROR_CODE_LOCAL_VCODE = -4009;

	/**
	 * Network errors use -3001 to -3014 and local errors -4001 to -4009, so the range tells where
	 * a failure arose.
	 */
	public static final int ERROR_CODE_NETWORK_STATUS_400 = -3001;

	public static final int ERROR_CODE_NETWORK_STATUS_500 = -3002;

	public static final int ERROR_CODE_NETWORK_STATUS_300 = -3003;

	public static final int ERROR_CODE_NETWORK_STATUS_OTHER = -3004;

	public static final int ERROR_CODE_NETWORK_ENTITY_NULL = -3005;

	public static final int ERROR_CODE_NETWORK_NO_LENGTH = -3006;

	public static final int ERROR_CODE_NETWORK_CONN_ERROR = -3007;

	public static final int ERROR_CODE_NETWORK_IO_ERROR = -3008;

	public static final int ERROR_CODE_NETWORK_NOT_FULL = -3009;

	public static final int ERROR_CODE_NETWORK_TIMEOUT = -3010;

	public static final int ERROR_CODE_NETWORK_NOT_HOST = -3011;

	public static final int ERROR_CODE_NETWORK_DISABLE = -3012;

	public static final int ERROR_CODE_NETWORK_OTHER = -3013;

	/**
	 * Last network code; a new one would continue at -3015 to stay in range.
	 */
	public static final int ERROR_CODE_NETWORK_CONN_STOP = -3014;

	/**
	 * 未开始
	 */
	public static final int STATUS_NONE = 0;

	/**
	 * 最长重连次数
	 */
	public static final int COUNT_RETRY = 5;

	/**
	 * 每个任务最长下载线程
	 */
	public static final int COUNT_THREAD = 10;

	/**
	 * 下载中
	 */
	public static final int STATUS_STARTED = -1;

	/**
	 * 下载错误
	 */
	public static final int STATUS_ERROR = -3;
}

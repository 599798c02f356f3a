/*
 * Maps numeric download error codes to string resource ids for the messages shown to the user.
 */
package com.jaldara.lib.common.utils;

import com.jaldara.lib.R;

public class DownloadTools {

	/**
	 * 获取下载错误字符串id
	 * 
	 * @param errorCode
	 * @return
	 */
	public static int getErrorStringId(int errorCode) {
		// Default for any code not listed below, so an unknown code such as -5000 shows the
		// generic message.
		int result = R.string.mzw_download_error_other;
		switch (errorCode) {
		case -3001://文件不存在
			result = R.string.mzw_download_error_404;
			break;
		case -3003:
			result = R.string.mzw_download_error_resource_error;
			break;
		case -3002://网络状态不佳
		// These codes fall through to the network message shared with -3002, so -3004 yields
		// mzw_download_error_network.
		case -3004:
		case -3005:
		case -3007:
		case -3011:
			result = R.string.mzw_download_error_network;
			break;
		case -3010://网络连接超时
			result = R.string.mzw_download_error_timeout;
			break;
		case -3009://文件传输不完整
			result = R.string.mzw_download_error_not_full;
			break;
		case -3008://文件保存失败
			result = R.string.mzw_download_error_sdcard_save;
			break;
		case -3006:
			result = R.string.mzw_download_error_nolength;
			break;
		// -3013 here and -4003 below map explicitly to the same generic message as the default.
		case -3013://其他
			result = R.string.mzw_download_error_other;
			break;
		
		
		// The -4001 to -4005 codes map to storage-related messages.
		case -4001://SD卡未找到sdcard
			result = R.string.mzw_download_error_sdcard_notfound;
			break;
		case -4002://sdcard内存不足
			result = R.string.mzw_download_error_sdcard_notenough;
			break;
		case -4003://其他
			result = R.string.mzw_download_error_other;
			break;
		case -4004://新建文件夹失败
			result = R.string.mzw_download_error_sdcard_mkdirs;
			break;
		case -4005://文件未找到
			result = R.string.mzw_download_error_sdcard_filenotfound;
			break;
		}
		return result;
	}

}

/*
 * Maps a numeric download error code to a string resource ID from com.jaldara.download.R$string,
 * so callers can turn a failed download into a message to show.
 */
package com.jaldara.lib;

import com.jaldara.download.R$string;

public class DownloadTools {
	// 获取错误码对应的文字字符串ID
	public static int getErrorStringId(int errorCode) {
		// Several codes share one message: -3002, -3004, -3005, -3007 and -3011 all return the
		// network string. Codes not listed, such as -3012 or -4006, fall through to default.
		switch (errorCode) {
		case -4001:
			return R$string.mzw_download_error_sdcard_notfound;
		case -4002:
			return R$string.mzw_download_error_sdcard_notenough;
		case -4003:
			return R$string.mzw_download_error_other;
		case -4004:
			return R$string.mzw_download_error_sdcard_mkdirs;
		case -4005:
			return R$string.mzw_download_error_sdcard_filenotfound;
		case -4009:
			return R$string.mzw_download_error_vcode_empty;

		case -3001:
			return R$string.mzw_download_error_404;
		case -3002:
			return R$string.mzw_download_error_network;
		case -3003:
			return R$string.mzw_download_error_resource_error;
		case -3004:
			return R$string.mzw_download_error_network;
		case -3005:
			return R$string.mzw_download_error_network;
		case -3006:
			return R$string.mzw_download_error_nolength;
		case -3007:
			return R$string.mzw_download_error_network;
		case -3008:
			return R$string.mzw_download_error_sdcard_save;
		case -3009:
			return R$string.mzw_download_error_not_full;
		case -3010:
			return R$string.mzw_download_error_timeout;
		case -3011:
			return R$string.mzw_download_error_network;

		// -3013 is listed here but returns the same ID as default.
		case -3013:
			return R$string.mzw_download_error_other;

		default:
			return R$string.mzw_download_error_other;
		}
	}
}

package com.jaldara.lib.manager.checker;

/**
 * 下载条件检测失败的原因。StartCommand 把 ordinal 作为 -6000 错误的附加码发给监听器，
 * 监听器再与 ordinal 比较，所以次序不可改动。
 */
public enum CheckErrorStatus {
	/**
	 * Append new reasons at the end so existing ordinals keep their meaning.
	 */
	SDCARD_UNMOUNTED, SDCARD_UNENOUGH, NETWORK_DISABLE, NETWORK_GPRS, REQUIRED_ACCOUNT_GOOGLE, REQUIRED_BACKGROUNDDATA, REQUIRED_GOOGLEPLAY
}

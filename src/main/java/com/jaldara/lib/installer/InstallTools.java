/*
 * Maps numeric install error codes to Android string resources and resolves them through the given
 * Context. The two methods handle the same nine codes but return different message resources, and
 * getErrorString also handles 1013 and 1014. An unmatched code returns an empty string instead of
 * throwing.
 */
package com.jaldara.lib.installer;

import android.content.Context;

public class InstallTools {
	
	/**
	 * Handles nine codes; any other code, including 1013 and 1014, leaves strRes at -1.
	 */
	public static String getDetailErrorString(Context context,int errorCode) {
		// -1 marks that no code matched and is checked before getString is called.
		int strRes = -1;
		switch (errorCode) {
		case 1004:
			strRes = R.string.mzw_install_cpuerror;
			break;
		case 1009:
			strRes = R.string.mzw_install_sdcard_notenough;
			break;
		case 1001:
			strRes = R.string.mzw_install_notfound;
			break;
		case 1006:
			strRes = R.string.mzw_install_othererror;
			break;
		case 1003:
			strRes = R.string.mzw_install_data_crcerror;
			break;
		case 1007:
			strRes = R.string.mzw_install_sdcardnotfound;
			break;
		case 1002:
			strRes = R.string.mzw_install_apk_crcerror;
			break;
		case 1008:
			strRes = R.string.mzw_install_densityerror;
			break;
		case 1011:
			strRes = R.string.mzw_install_sysversion_error;
			break;
		}
		// Context is used only when a code matches, so an unmatched code returns "" even when
		// context is null.
		return strRes == -1 ? "" : context.getString(strRes);
	}

	/**
	 * Handles eleven codes, the same nine as getDetailErrorString plus 1013 and 1014.
	 */
	public static String getErrorString(Context context, int errorCode) {
		int strRes = -1;
		switch (errorCode) {
		case 1004:
			strRes = R.string.mzw_install_new_cpu_error;
			break;
		case 1009:
			strRes = R.string.mzw_install_new_sdcard_not_enough;
			break;
		case 1001:
			strRes = R.string.mzw_install_new_not_found;
			break;
		case 1006:
			strRes = R.string.mzw_install_new_other_error;
			break;
		case 1003:
			strRes = R.string.mzw_install_new_data_crc_error;
			break;
		case 1007:
			strRes = R.string.mzw_install_new_sdcard_notfound;
			break;
		case 1002:
			strRes = R.string.mzw_install_new_apk_crc_error;
			break;
		case 1008:
			strRes = R.string.mzw_install_new_density_error;
			break;
		case 1011:
			strRes = R.string.mzw_install_new_sysversion_error;
			break;
		case 1013:
			strRes = R.string.mzw_install_mount_fail;
			break;
		case 1014:
			strRes = R.string.mzw_install_signature_fail;
			break;
		}
		// For example, code 1013 resolves a message here, while getDetailErrorString returns ""
		// for it.
		return strRes == -1 ? "" : context.getString(strRes);
	}
}

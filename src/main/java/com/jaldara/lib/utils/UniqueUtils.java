/*
 * Derives a device identifier from Build fields alone, without any permission-gated id.
 */
package com.jaldara.lib.utils;

import android.os.Build;

import java.util.UUID;

public class UniqueUtils {

	/**
	 * 由机器的Build信息得出的设备标识，同一台机器每次相同
	 */
	@SuppressWarnings("deprecation")
	public static String getUniqueID() {
		String devShort = Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID
				+ Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;
		// The high 64 bits come from the hash of the joined Build fields and the low 64 from
		// Build.SERIAL's hash; each int hash is sign-extended to long, so only 32 bits per half
		// vary.
		return new UUID(devShort.hashCode(), String.valueOf(Build.SERIAL).hashCode()).toString();
	}

}

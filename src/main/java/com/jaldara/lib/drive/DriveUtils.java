/*
 * Helpers keyed on the drive type codes: classifying a URL by host substring, choosing a task's
 * drive URL for a type, and reading one raw query parameter.
 */
package com.jaldara.lib.drive;

import android.text.TextUtils;

import java.net.URI;

public class DriveUtils {
	public static final int DRIVE_BAIDU = -2;
	public static final int DRIVE_THUNDER = -3;

	/**
	 * Returns the first task drive URL containing the host for fromhost, e.g. -3 matches any URL
	 * containing "xunlei.com"; an unknown code yields null.
	 */
	public static String getDriveUrl(Driveable task, int fromhost) {
		String[] drives = task.getDrives();
		String drive = null;
		if (drives != null) {
			for (int i = 0; i < drives.length; i++) {
				drive = drives[i];
				String driveStr = getHostName(fromhost);
				if (!TextUtils.isEmpty(driveStr) && drive.contains(driveStr)) {
					return drive;
				}
			}
		}
		return null;
	}

	public static String getDriveParam(String url, String param) {
		try {
			if (!TextUtils.isEmpty(url)) {
				URI uri = new URI(url);
				String query = uri.getRawQuery();
				if (!TextUtils.isEmpty(query)) {
					String[] paramStr = query.split("&");
					if (paramStr != null) {
						for (int i = 0, size = paramStr.length; i < size; i++) {
							String[] keyValue = paramStr[i].split("=");
							if (keyValue != null
									&& keyValue[0].equals(param)) {
								// A pair without a value, such as "a" or "a=", splits to one
								// element, so this throws and the catch returns null; values are
								// not URL-decoded.
								return keyValue[1];
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Baidu is checked first, so a URL containing both hosts is classed as Baidu; -1 means
	 * neither.
	 */
	public static int getDriveType(String url) {
		if (!TextUtils.isEmpty(url) ) {
			if (url.contains("baidu.com"))
				return DRIVE_BAIDU;
			if (url.contains("xunlei.com")){
				return DRIVE_THUNDER;
			}
		}
		return -1;
	}

	private static String getHostName(int host) {
		switch (host) {
		case DRIVE_BAIDU:
			return "baidu.com";
		case DRIVE_THUNDER:
			return "xunlei.com";
		default:
			return null;
		}
	}
}

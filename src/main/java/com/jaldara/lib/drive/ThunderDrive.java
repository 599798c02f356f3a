/*
 * Pulls a download address from one page line as the text between a file_url=" marker and the next
 * " file_size= marker. The markers come from the shared online config, and the constructor writes
 * these defaults into that singleton only where it leaves them empty.
 */
package com.jaldara.lib.drive;

import android.text.TextUtils;

import com.jaldara.lib.common.config.imp.DriveOnlineConfig;

public class ThunderDrive extends BaseDrive {

	private static final String contains = "file_url";
	private static final String start = "file_url=\"";
	private static final String end = "\" file_size=";

	DriveOnlineConfig config = null;

	public ThunderDrive() {
		config = DriveOnlineConfig.getInstance();
		if (TextUtils.isEmpty(config.thunder_contain)) {
			config.thunder_contain = contains;
		}
		if (TextUtils.isEmpty(config.thunder_start)) {
			config.thunder_start = start;
		}
		if (TextUtils.isEmpty(config.thunder_end)) {
			config.thunder_end = end;
		}
	}

	@Override
	public String parseSecondUrl(String line) {
		String rs = null;
		if (line.contains(config.thunder_contain)) {
			int start = line.indexOf(config.thunder_start);
			// The end marker is searched after the start marker; a line missing either yields null.
			int end = start < 0 ? -1 : line.indexOf(config.thunder_end, start + config.thunder_start.length());
			if (start >= 0 && end >= 0) {
				rs = line.substring(start + config.thunder_start.length(), end);
			}
		}
		return rs;
	}

	/**
	 * Always expired, so getSecondUrl refetches the page on every call and never reuses the cached
	 * address.
	 */
	@Override
	public boolean isExpired(String url, Driveable data) {
		return true;
	}
}

package com.jaldara.lib.drive;

import android.text.TextUtils;

import com.jaldara.lib.common.config.imp.DriveOnlineConfig;

public class BaiduDrive extends BaseDrive {

	/**
	 * Markers match an escaped dlink key inside a line, so literal backslashes precede each quote.
	 */
	private static final String contains = "\\\"dlink\\\":";
	private static final String start = "\\\"dlink\\\":\\\"";
	private static final String end = "\\\"";

	private DriveOnlineConfig config = DriveOnlineConfig.getInstance();

	/**
	 * Only fills config fields left empty, so values already set in the shared config win over
	 * these defaults.
	 */
	public BaiduDrive() {
		if (TextUtils.isEmpty(config.baidu_contain)){
			config.baidu_contain = contains;
		}
		if (TextUtils.isEmpty(config.baidu_start)){
			config.baidu_start = start;
		}
		if (TextUtils.isEmpty(config.baidu_end)){
			config.baidu_end = end;
		}
	}

	@Override
	public String parseSecondUrl(String line) {
		String rs = null;
		if (line.contains(config.baidu_contain)) {
			int start = line.indexOf(config.baidu_start);
			// If the start marker is absent, indexOf gives -1 and parsing resumes at offset
			// length-1 of the line.
			line = line.substring(start + config.baidu_start.length());
			int end = line.indexOf(config.baidu_end);
			// The url ends at the next end marker after the start; entity ampersands are decoded
			// and escaped backslashes stripped. A line missing the end marker yields null.
			if (end >= 0) {
				rs = line.substring(0, end).replace("&amp;", "&").replace("\\\\",
						"");
			}
		}
		return rs;
	}

	@Override
	public boolean isExpired(String url,Driveable data) {
		return true;
	}

}

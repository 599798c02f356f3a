/*
 * Contract for turning a drive page address into a direct download: resolving it, judging a cached
 * address, reading its length or building a ready GET.
 */
package com.jaldara.lib.drive;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public interface Drive {
	/**
	 * 同步得到真实下载地址
	 */
	HttpGet syncConnect(HttpClient client, String first, final String cache,
			final Driveable data);

	long getContentLength(HttpClient client, String first, String cache,
			Driveable data);

	String getSecondUrl(HttpClient client, String first, String cache,
			Driveable data);
	
	boolean isExpired(String url, Driveable data);
	
}

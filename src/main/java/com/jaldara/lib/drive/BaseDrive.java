/*
 * Turns a share-page address ("first") into a direct download address ("second") and builds
 * requests against it. getSecondUrl reuses the cached address when it is non-empty and the
 * subclass's isExpired returns false. Otherwise it fetches the page with a GET and passes each
 * non-empty line to the subclass's parseSecondUrl until one yields an address. syncConnect wraps
 * that address in an unexecuted GET, while getContentLength sends a HEAD to it. Both add the page
 * as Referer. Errors are printed and become null or -1.
 */
package com.jaldara.lib.drive;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;

public abstract class BaseDrive implements Drive {

	private static final String TAG = "mzw_drive";

	/**
	 * Returns null instead of throwing when no address resolves or the resolved one is blank; the
	 * returned request has not been executed.
	 */
	@Override
	public HttpGet syncConnect(HttpClient client, String first, String cache,
			Driveable data) {
		try {
			Log.i(TAG, getClass().getSimpleName() + " syncConnect");
			String second = getSecondUrl(client, first, cache, data);
			if (second != null && !second.trim().equals("")) {
				HttpGet request = new HttpGet(second);
				initRequest(request, first);
				return request;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	protected abstract String parseSecondUrl(String url);

	/**
	 * Each request aimed at the resolved address carries the page address as Referer plus a
	 * desktop browser User-Agent.
	 */
	private void initRequest(HttpRequest request, String url) {
		request.addHeader("Referer", url);

		request.addHeader("User-Agent",
				"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; WOW64; Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; .NET4.0C; Zune 4.7; InfoPath.3; .NET4.0E; SE 2.X MetaSr 1.0)");
	}

	@Override
	public long getContentLength(HttpClient client, String first, String cache,
			Driveable data) {
		HttpHead request = null;
		try {
			Log.i(TAG, getClass().getName() + " get Content len");
			String second = getSecondUrl(client, first, cache, data);
			if (second != null && !second.trim().equals("")) {
				request = new HttpHead(second);
				initRequest(request, first);
				request.addHeader("Accept-Encoding", "gzip, deflate");
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) { // 返回200
																		// 得到实际文件长度
					String value = response.getFirstHeader("content-length").getValue();
					Long ret = Long.valueOf(value);
					return ret;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// The HEAD is aborted in every case to release its connection, since its response is
			// never consumed.
			if (request != null) {
				try {
					request.abort();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return -1;
	}

	/**
	 * Here the cache parameter is named second: the address resolved earlier, possibly empty.
	 */
	@Override
	public String getSecondUrl(HttpClient client, String first, String second,
			Driveable data) {
		HttpGet request = null;
		BufferedReader reader = null;
		try {
			// An empty cache, or one the subclass reports expired, forces a fresh fetch of the
			// page at first.
			if (TextUtils.isEmpty(second) || (isExpired(second,data))) {
				Log.i(TAG, getClass().getSimpleName() + "  tempUrl "
						+ "expired:" + second);
				request = new HttpGet(first);
				request.addHeader("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; WOW64; Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; .NET4.0C; Zune 4.7; InfoPath.3; .NET4.0E; SE 2.X MetaSr 1.0)");
				final HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				reader = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"));
				String temp = null;
				// Only the first line that parses to a non-empty address is used; if none does,
				// the loop ends and null is returned.
				while ((temp = reader.readLine()) != null) {
					if (!TextUtils.isEmpty(temp)) {
						String tempUrl = parseSecondUrl(temp);
						if (!TextUtils.isEmpty(tempUrl)) {
							// The resolve time is stamped on the Driveable only on success, so a
							// failed fetch leaves the earlier time.
							data.setDriveTime(System.currentTimeMillis());
							return tempUrl;
						}
					}
				}
			} else if (!TextUtils.isEmpty(second)) { // tempUrl没有过期 直接使用此地址下载
				Log.i(TAG, getClass().getSimpleName() + " use tempUrl:"
						+ second);
				return second;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			// Aborting also releases the connection when the loop returns early with the body only
			// partly read.
			if (request != null) {
				try {
					request.abort();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}

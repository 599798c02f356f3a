/*
 * Runs one download attempt on a pool thread: it checks storage, measures how much of the target
 * file already exists, requests the rest over HTTP (with a Range header when resuming), and
 * streams the body into the file while publishing progress through the shared DownloaderImpl.
 * Failures become negative codes stored in downloader.errorCode instead of being thrown. After the
 * first attempt, checkError retries codes from -3013 to -3002 with five-second pauses and
 * otherwise posts the error. The thread and its callers share the downloader's fields, and the
 * read loop watches downloadStatus so that a stop or cancel ends it.
 */
package com.jaldara.lib.newdownload;

import android.os.Build;

import com.jaldara.lib.utils.GeneralUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.ProxySelector;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * Keeps no state of its own; progress, status and error fields all live on the downloader it is
 * given.
 */
class DownloadThread implements Runnable {

	final DownloaderImpl downloader;

	DownloadThread(DownloaderImpl downloader) {
		this.downloader = downloader;
	}

	public void run() {

		startDownload();
		// Must follow the attempt, since it reads the errorCode that attempt left behind to choose
		// between retrying, reporting or doing nothing.
		checkError();
	}

	private void checkError() {
		// Retryable codes run from -3013 to -3002, such as 5xx answers (-3002) or timeouts
		// (-3010); -3001 (4xx or file not found) and every -4xxx storage code fall straight
		// through to the error report below.
		while (downloader.errorCode != 0 && downloader.errorCode <= -3002
				&& downloader.errorCode >= -3013) {
			// retryCount is reset only by start(), so if every attempt fails there are the first
			// try plus five retries, and the sixth failure leaves the loop with the error still
			// set.
			if (++this.downloader.retryCount <= 5) {
				// Clearing first means a retry that succeeds, or a stop seen during the pause,
				// ends with errorCode 0, so nothing is reported below.
				downloader.clearError();
				try {
					Thread.sleep(5000);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
				// A stop or cancel, before or during the pause, leaves the status not running; then
				// no retry is made and the stop is posted, as the read loop does. Otherwise the status
				// is set back to running, which startDownload needs to read.
				if (!downloader.isRunning()) {
					downloader.publishStatus(-4);
					break;
				}
				downloader.downloadStatus = -1;
				startDownload();
			} else {
				break;
			}
		}
		// Reached with a code still set when retries ran out or the code was not retryable; the
		// status becomes failed (-3) and message -8 hands code, HTTP status and remark to the
		// listener.
		if (downloader.errorCode != 0) {
			downloader.listener.onErrorPrepare(downloader.data);
			downloader.downloadStatus = -3;
			downloader.publishStatus(-8);
		}
	}

	/**
	 * Runs before any file or connection is opened; each failed check stores its own storage code.
	 * Free space is compared against 10 in the units getAvailableExternalMemorySize returns.
	 */
	private boolean checkFileSystem() {
		if (!GeneralUtils.isSDCardMouted()) {
			reportError(-4001);
			return false;
		}
		if (GeneralUtils.getAvailableExternalMemorySize() < 10) {
			reportError(-4002);
			return false;
		}
		if (downloader.savePath == null) {
			reportError(-4003);
			return false;
		}
		return true;
	}

	/**
	 * index is the byte count already on disk. If it equals contentLength the file counts as
	 * finished and is reported complete with no request; e.g. total 1000 and 400 on disk leave
	 * 600, which must be below free space or -4002 is set. With contentLength 0 or less nothing is
	 * judged here.
	 */
	private boolean checkFile(long index) {
		if (downloader.contentLength > 0) {
            if (index == downloader.contentLength) {
                downloader.listener.onCompletePrepare(downloader.data);
                downloader.publishStatus(-9);
                return false;
            } else {
                if (downloader.contentLength - index >= GeneralUtils
                        .getAvailableExternalMemorySize()) {
                    reportError(-4002);
                    return false;
                }
            }
        }
		return true;

	}

	/**
	 * A fresh download (index 0) only prepares the parent directory; a resume needs a total to
	 * build the Range header and fetches it by HEAD when none is set. Example: 400 bytes on disk
	 * and a total of 1000 give bytes=400-1000.
	 */
	private boolean initResources(HttpClient httpclient, HttpGet httpGet,
			long index) {
		if (index == 0) {
			if (!mkdirs(getSavePathDir())) {
				// The remark tested here comes from an exception caught earlier in this attempt,
				// for instance in mkdirs or getSavePathDir.
				if (downloader.remark != null
						&& downloader.remark.contains("space")) {
					reportError(-4002);// 手机空间不够
				} else {
					reportError(-4004);// 文件目录创建失败
				}
				return false;
			}
		} else {
			// 如果contentlength没有取到主线程的值，那么此线程单独去网络获取最新的
			if (downloader.contentLength <= 0) {
				downloader.contentLength = getHeadContentLength(httpclient);

				if (downloader.contentLength <= 0) {
					reportError(-3006); // 服务器没有返回contentLength,不能断点续传
					return false;
				} else {
					downloader.listener.onLoadContentLength(
							downloader.contentLength, downloader.data);
				}
			}
			httpGet.addHeader("Range", "bytes=" + index + "-"
					+ downloader.contentLength);
		}

		return true;
	}

	private boolean checkStatus(HttpEntity entity, StatusLine statusLine,
			long index) {
		// Stored on the downloader so an error report can carry the HTTP status. Any 2xx with a
		// body passes; other statuses are mapped to codes by switchStatus.
		downloader.network_status = statusLine.getStatusCode();
		if (downloader.network_status >= 200
				&& downloader.network_status < 300) {
			if (entity == null) {
				reportError(-3005);
				return false;
			} else {
                if (index != 0 && downloader.network_status != 206) {
                    // The Range header was ignored and the full body is returned, so it is
                    // written from the start of the file.
                    downloader.currentIndex = 0;
                }
                // A fresh download takes the total from the entity; 0 or a negative (unknown)
                // length fails with -3006, since resuming and the final length check both need a
                // positive total.
                if (index == 0) {
                    // 如果contentlength没有取到主线程的值，那么此线程单独去网络获取最新的
                    downloader.contentLength = entity.getContentLength();
                    if (downloader.contentLength <= 0) {
                        reportError(-3006); // 服务器没有返回contentLength,不能断点续传
                        return false;
                    } else {
                        downloader.listener.onLoadContentLength(
                                downloader.contentLength, downloader.data);
                    }
                }
				return true;
			}

		} else {
			switchStatus(downloader.network_status);
			return false;
		}
	}

	/**
	 * One attempt from storage check to finished file. Each failed guard returns early with
	 * errorCode set, and the finally block closes file, stream and client on every path. Message
	 * -2 (started) is posted only after storage passes.
	 */
	private void startDownload() {
		HttpClient httpclient = null;
		RandomAccessFile raf = null;
		InputStream is = null;
		try {
			if (!checkFileSystem()) {
				return;
			}
			downloader.publishStatus(-2);
			File file = new File(downloader.savePath);
			// The current file length is the resume point; a missing file gives 0 and a fresh
			// download.
			downloader.currentIndex = getFileCurrentLength(file);
			// 断点续传时做判断，如果文件已经下载完成，则不下载
			if (!checkFile(downloader.currentIndex)) {
				return;
			}
			httpclient = getClient();
			HttpGet httpGet = new HttpGet(downloader.url);
			if (!initResources(httpclient, httpGet, downloader.currentIndex))
				return;
			HttpResponse response = httpclient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			HttpEntity entity = response.getEntity();
			if (!checkStatus(entity, statusLine, downloader.currentIndex))
				return;
			// The card is checked once more after the network round trip, just before the file is
			// opened.
			if (!GeneralUtils.isSDCardMouted()) {
				reportError(-4001);// sdcard不可用
				return;
			}
			// Mode rws writes each chunk's content and metadata to storage synchronously, so the
			// file length on disk keeps up with currentIndex for a later resume.
			raf = new RandomAccessFile(file, "rws");
			byte[] data = new byte[204800];
			int len = 0;
			// Seeking to currentIndex appends a ranged body right after the bytes already on disk,
			// or writes a full body from the start.
			raf.seek(downloader.currentIndex);
			is = entity.getContent();
			// isRunning is tested before each read, so a stop or cancel ends the loop once the
			// current chunk has been written.
			while (this.downloader.isRunning()
					&& ((len = is.read(data)) != -1)) {
				raf.write(data, 0, len);
				downloader.currentIndex += len;
				downloader.publishProgress(downloader.currentIndex,
						downloader.contentLength);
			}

			// Both stop and cancel set status 0, so either one posts -4 (stopped) here.
			if (downloader.isStoped()) {
				downloader.publishStatus(-4);
			}
			// Still running means the stream ended by itself; it is complete only if the file
			// length equals contentLength, otherwise -3009, which checkError retries.
			if (downloader.isRunning()) {
				if (!checkFileLength()) {
					reportError(-3009);
				} else {
					downloader.listener.onCompletePrepare(downloader.data);
					downloader.publishStatus(-9);
				}
			}
		} catch (ClientProtocolException e) {
			// Message keywords refine the code and are tested in order, each match overwriting the
			// last: a message with host and out ends as -3010, and any message containing
			// connection ends as -3007.
			e.printStackTrace();
			this.downloader.remark = e.getMessage();
			int error = -3007;
			if (!GeneralUtils.isEmpty(this.downloader.remark)) {
				String remark = this.downloader.remark.toLowerCase();
				if (remark.contains("space")) {
					error = -4002;
				}
				if (remark.contains("reset") || remark.contains("unreach")) {
					error = -3007;
				}
				if (remark.contains("host")) {
					error = -3011;
				}
				if (remark.contains("out")) {
					error = -3010;
				}
				if (remark.contains("refused")) {
					error = -3007;
				}
				if (remark.contains("connection")) {
					error = -3007;
				}

			}

			// A message-less exception leaves its class name as the remark, so the listener still
			// gets some description.
			if (GeneralUtils.isEmpty(this.downloader.remark)) {
				this.downloader.remark = e.getClass().getName();
			}
			reportError(error);

		} catch (FileNotFoundException e) {
			// Caught before the general IOException handler. With a status below 300 (including 0,
			// no response) and a message without http it counts as a local file problem (-4005);
			// otherwise -3001 and the remark is marked as a network error.
			e.printStackTrace();
			this.downloader.remark = e.getMessage();
			int errorCode = -3001;
			if (this.downloader.network_status < 300
					&& !this.downloader.remark.contains("http")) {
				errorCode = -4005;

			} else {
				this.downloader.remark = "network error:"
						+ this.downloader.remark;
			}
			reportError(errorCode);
		} catch (IOException e) {
			e.printStackTrace();
			downloader.remark = e.getMessage();
			// Same keyword mapping as above, with -3008 as the default.
			int error = -3008;
			if (!GeneralUtils.isEmpty(this.downloader.remark)) {
				String remark = this.downloader.remark.toLowerCase();
				if (remark.contains("space")) {
					error = -4002;
				}
				if (remark.contains("reset") || remark.contains("unreach")) {
					error = -3007;
				}
				if (remark.contains("host")) {
					error = -3011;
				}
				if (remark.contains("out")) {
					error = -3010;
				}
				if (remark.contains("refused")) {
					error = -3007;
				}
				if (remark.contains("connection")) {
					error = -3007;
				}
			}
			// Known network exception types get a label, and any labelled one becomes -3007,
			// overriding the keyword result; the first branch whose type the exception is an
			// instance of supplies the label.
			String m = null;
			if (e instanceof UnknownHostException) {
				m = "unknown host ";
			} else if (e instanceof SocketTimeoutException) {
				m = "socket timeout ";
			} else if (e instanceof ConnectionClosedException) {
				m = "connection close ";
			} else if (e instanceof ConnectTimeoutException) {
				m = "connection timeout ";
			} else if (e instanceof ConnectException) {
				m = "connection exception ";
			} else if (e instanceof NoRouteToHostException) {
				m = "no route to host ";
			} else if (e instanceof SocketException) {
				m = "socket exception ";
			} else if (e instanceof ProtocolException) {
				m = "protocol exception ";
			} else if (e instanceof ConnectionPoolTimeoutException) {
				m = "connection pool timeout ";
			} else if (e instanceof HttpHostConnectException) {
				m = "http host connection exception ";
			}
			// recognised network exceptions are all reported as connection errors
			if (m != null) {
				error = -3007;
			}

			// A label prefixes a non-empty message, e.g. socket timeout :Read timed out; with no
			// message the label alone is used.
			if (!GeneralUtils.isEmpty(this.downloader.remark)) {
				if (m != null) {
					this.downloader.remark = (m + ":" + this.downloader.remark);
				}
			} else {
				if (m != null) {
					this.downloader.remark = m;
				} else {
					this.downloader.remark = downloader.remark;
				}
			}
			if (GeneralUtils.isEmpty(this.downloader.remark)) {
				this.downloader.remark = e.getClass().getName();
			}
			reportError(error);
		} catch (Throwable e) {
			// Catches anything else, including runtime errors, with default -3013, which still
			// lies inside checkError's retry range. This keyword list has no refused test.
			e.printStackTrace();
			this.downloader.remark = e.getMessage();
			int error = -3013;
			if (!GeneralUtils.isEmpty(this.downloader.remark)) {
				String remark = this.downloader.remark.toLowerCase();
				if (remark.contains("space")) {
					error = -4002;
				}
				if (remark.contains("reset") || remark.contains("unreach")) {
					error = -3007;
				}
				if (remark.contains("host")) {
					error = -3011;
				}
				if (remark.contains("out")) {
					error = -3010;
				}
				if (remark.contains("connection")) {
					error = -3007;
				}

			}

			if (GeneralUtils.isEmpty(this.downloader.remark)) {
				this.downloader.remark = e.getClass().getName();
			}
			reportError(error);
		} finally {
			// Each close has its own try, so one failing close does not skip the others.
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpclient != null) {
				closeClient(httpclient);
			}
		}
	}

	/**
	 * Uses the length on disk rather than currentIndex and requires a positive total; any
	 * exception counts as incomplete.
	 */
	private boolean checkFileLength() {
		try {
			File file = new File(downloader.savePath);
			if ((file.exists()) && (downloader.contentLength > 0)
					&& (file.length() == downloader.contentLength)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only a 200 answer is used; another status, a missing header or a non-numeric value (caught
	 * as a Throwable) yields 0, which initResources turns into -3006.
	 */
	private long getHeadContentLength(HttpClient httpclient) {
		try {
			HttpHead httpHead = new HttpHead(downloader.url);
			HttpResponse response = httpclient.execute(httpHead);

			if (response.getStatusLine().getStatusCode() == 200) {
				return Long.valueOf(response.getFirstHeader("content-length")
						.getValue());
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return 0;
	}

	/**
	 * Called by reflection through the concrete class; a client without a public close method
	 * throws here, and that is only printed.
	 */
	private void closeClient(HttpClient client) {
		if (client != null) {
			try {
				Class c = client.getClass();
				Method method = c.getMethod("close");
				method.invoke(client);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private void reportError(int error) {
		// Only records the code; the caller returns, and checkError later decides whether to retry
		// or report.
		this.downloader.errorCode = error;
	}

	/**
	 * 3xx gives -3003, 4xx -3001, 5xx -3002 and anything else -3004; of these only -3001 lies
	 * outside checkError's retry range, so a 503 is retried but a 404 is not.
	 */
	private void switchStatus(int statusCode) {
		if (statusCode >= 300 && statusCode < 400) {
			reportError(-3003);
		} else if (statusCode >= 400 && statusCode < 500) {
			reportError(-3001);
		} else if (statusCode >= 500 && statusCode < 600) {
			reportError(-3002);
		} else {
			reportError(-3004);
		}
	}

	/**
	 * True when the directory already exists or can be created; an exception leaves its message in
	 * remark for initResources.
	 */
	private boolean mkdirs(String path) {
		try {
			File file = new File(path);
			return (file.exists()) || (file.mkdirs());
		} catch (Throwable e) {
			e.printStackTrace();
			this.downloader.remark = e.getMessage();
		}
		return false;
	}

	/**
	 * Keeps everything before the last slash plus a slash, e.g. /sdcard/app/x.apk gives
	 * /sdcard/app/. A path without a slash makes substring throw, and null is returned.
	 */
	private String getSavePathDir() {
		String path = null;
		try {

			int index = downloader.savePath.lastIndexOf("/");
			path = downloader.savePath.substring(0, index);
			path = path + "/";
		} catch (Throwable e) {
			e.printStackTrace();
			this.downloader.remark = e.getMessage();
		}

		return path;
	}

	/**
	 * A missing file or an exception gives 0, so the download starts from the beginning.
	 */
	private long getFileCurrentLength(File file) {
		try {
			if ((file != null) && (file.exists())) {
				return file.length();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			this.downloader.remark = e.getMessage();
		}

		return 0;
	}

	/**
	 * From API 9 on, AndroidHttpClient is built by reflection with a fixed user agent; if that
	 * fails, its message is kept in remark and a DefaultHttpClient routed through the system
	 * ProxySelector is used instead.
	 */
	private HttpClient getClient() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			try {
				Method m = Class.forName("android.net.http.AndroidHttpClient")
						.getMethod("newInstance", new Class[] { String.class });
				HttpClient client = (HttpClient) m.invoke(null,
						new Object[] { "MzwMarketDownloader" });
				return client;
			} catch (Throwable t) {
				t.printStackTrace();
				downloader.remark = t.getMessage();
			}
		}
		DefaultHttpClient client = new DefaultHttpClient();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client
				.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return client;
	}

}

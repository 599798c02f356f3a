/*
 * Runs one download for its DownloadServerControlImpl: run makes a first attempt with
 * startDownload, then checkError retries and settles the outcome. Attempts don't throw. They
 * record failures in the downloader's errorCode and progress in its currentIndex and
 * contentLength, which checkError reads afterwards. stop may be called from another thread to
 * abort the request in flight, and the read loop also watches isRunning, so a stop ends an attempt
 * either way.
 */
package com.jaldara.lib.newdownload;

import com.jaldara.lib.utils.GeneralUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;

/**
 * DownloadServerControlImpl 的下载线程：HTTP 下载到保存路径，已有部分以 Range 续传；
 * 网络错误最多重试 COUNT_RETRY 次；停止或取消后发布 STOPED 或 CANCELED。
 */
class DownloadServerControlImpl$DownloadThread implements Runnable {

	final DownloadServerControlImpl downloader;

	/**
	 * Volatile so that stop, running on another thread, sees the current attempt's request; it is
	 * null between attempts.
	 */
	private volatile HttpGet request;

	/**
	 * Set by complete; it ends the retry loop and keeps checkError from publishing any other
	 * outcome.
	 */
	private boolean complete;

	DownloadServerControlImpl$DownloadThread(DownloadServerControlImpl downloader) {
		this.downloader = downloader;
	}

	public void run() {
		startDownload();
		checkError();
	}

	/**
	 * 中断当前请求，使阻塞中的读取立即结束
	 */
	void stop() {
		// Reads the field once, so a reset to null between the check and abort can't reach this
		// call. Aborting makes the blocked read throw, and checkError drops the resulting error
		// when isStoped reports the stop.
		HttpGet get = request;
		if (get != null) {
			get.abort();
		}
	}

	/**
	 * Because && short-circuits, retryCount grows only for errors in the range while the
	 * downloader runs. With the prefix ++, a COUNT_RETRY of 3 and a retryCount of 0 allow at most
	 * three retries.
	 */
	private void checkError() {
		// -3013 到 -3002 为可重试的网络错误，间隔5秒
		while (!complete && downloader.isRunning() && downloader.errorCode <= -3002
				&& downloader.errorCode >= -3013
				&& ++downloader.retryCount <= DownloaderConstants.COUNT_RETRY) {
			downloader.clearError();
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// A stop during the sleep skips the attempt, and the loop condition then fails on
			// isRunning.
			if (downloader.isRunning()) {
				startDownload();
			}
		}
		if (complete) {
			return;
		}
		if (downloader.isStoped()) {
			// 停止或取消时中断请求引起的错误不报告
			downloader.clearError();
			downloader.publishStatus(downloader.canceled ? DownloaderConstants.PROCESS_CANCELED
					: DownloaderConstants.PROCESS_STOPED);
		} else if (downloader.errorCode != 0) {
			downloader.listener.onErrorPrepare(downloader.data);
			downloader.downloadStatus = DownloaderConstants.STATUS_ERROR;
			downloader.publishStatus(DownloaderConstants.PROCESS_ERROR);
		}
	}

	/**
	 * Makes one attempt. Each early return leaves its reason in errorCode, or none when the
	 * attempt completed or was stopped, and the finally block releases what the attempt opened.
	 */
	private void startDownload() {
		HttpClient httpclient = null;
		RandomAccessFile raf = null;
		InputStream is = null;
		try {
			if (!checkFileSystem()) {
				return;
			}
			downloader.publishStatus(DownloaderConstants.PROCESS_STARTED);
			File file = new File(downloader.savePath);
			// Bytes already on disk are the resume point, so a 4000-byte partial file makes
			// currentIndex 4000.
			downloader.currentIndex = file.exists() ? file.length() : 0;
			if (!checkFile(downloader.currentIndex)) {
				return;
			}
			httpclient = getClient();
			String url = getDownloadUrl(httpclient);
			if (url == null) {
				return;
			}
			HttpGet httpGet = new HttpGet(url);
			request = httpGet;
			// Only a fresh download creates the parent folder; a resumed one already has its file
			// there.
			if (downloader.currentIndex == 0) {
				File dir = file.getParentFile();
				if (dir != null && !dir.exists() && !dir.mkdirs()) {
					reportError(DownloaderConstants.ERROR_CODE_LOCAL_MKDIRS);
					return;
				}
			} else {
				if (downloader.contentLength <= 0) {
					// A resume needs the full size, so an unknown size is fetched with a HEAD
					// request first.
					downloader.contentLength = getHeadContentLength(httpclient, url);
					if (downloader.contentLength <= 0) {
						reportError(DownloaderConstants.ERROR_CODE_NETWORK_NO_LENGTH);
						return;
					}
					downloader.listener.onLoadContentLength(downloader.contentLength,
							downloader.data);
				}
				// Asks for the rest of the file, for example "bytes=4000-" after a 4000-byte
				// partial file.
				httpGet.addHeader("Range", "bytes=" + downloader.currentIndex + "-");
			}
			HttpResponse response = httpclient.execute(httpGet);
			downloader.network_status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			// switchStatus maps any status outside 2xx to an error code.
			if (downloader.network_status < 200 || downloader.network_status >= 300) {
				switchStatus(downloader.network_status);
				return;
			}
			if (entity == null) {
				reportError(DownloaderConstants.ERROR_CODE_NETWORK_ENTITY_NULL);
				return;
			}
			// 服务器不支持 Range 时返回整个文件，从头写入
			if (downloader.currentIndex > 0 && downloader.network_status != 206) {
				// A 200 reply to "bytes=4000-" carries the whole file, so writing restarts at 0
				// and the length is taken from this entity.
				downloader.currentIndex = 0;
			}
			if (downloader.currentIndex == 0) {
				downloader.contentLength = entity.getContentLength();
				if (downloader.contentLength <= 0) {
					reportError(DownloaderConstants.ERROR_CODE_NETWORK_NO_LENGTH);
					return;
				}
				downloader.listener.onLoadContentLength(downloader.contentLength,
						downloader.data);
			}
			// 请求期间已停止或取消时不再创建文件
			if (!downloader.isRunning()) {
				return;
			}
			raf = new RandomAccessFile(file, "rws");
			// Truncates the file to the resume point, which drops the old bytes when writing
			// restarts at 0. "rws" writes each chunk's content and metadata synchronously to
			// storage.
			raf.setLength(downloader.currentIndex);
			raf.seek(downloader.currentIndex);
			is = entity.getContent();
			byte[] buffer = new byte[DownloaderConstants.SIZE_GAP];
			int len = 0;
			// Each read of up to SIZE_GAP bytes is written, added to currentIndex and published; a
			// stop ends the loop between reads.
			while (downloader.isRunning() && (len = is.read(buffer)) != -1) {
				raf.write(buffer, 0, len);
				downloader.currentIndex += len;
				downloader.publishProgress(downloader.currentIndex, downloader.contentLength);
			}
			if (downloader.isRunning()) {
				// A stream that ends early, say 9000 of 10000 bytes, is reported as not full
				// instead of complete.
				if (raf.length() != downloader.contentLength) {
					reportError(DownloaderConstants.ERROR_CODE_NETWORK_NOT_FULL);
				} else {
					complete();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			reportException(e);
		} finally {
			// The request is cleared first, so a later stop can't abort a finished request. Each
			// attempt's client is shut down because the next attempt builds a new one.
			request = null;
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
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	private void complete() {
		complete = true;
		downloader.listener.onCompletePrepare(downloader.data);
		downloader.downloadStatus = DownloaderConstants.STATUS_NONE;
		downloader.publishStatus(DownloaderConstants.PROCESS_COMPLETE);
	}

	private boolean checkFileSystem() {
		if (!GeneralUtils.isSDCardMouted()) {
			reportError(DownloaderConstants.ERROR_CODE_LOCAL_SDCARD_UNMOUNTED);
			return false;
		}
		if (GeneralUtils.getAvailableExternalMemorySize() < 10) {
			reportError(DownloaderConstants.ERROR_CODE_LOCAL_SDCARD_NOTSPACE);
			return false;
		}
		if (downloader.savePath == null) {
			reportError(DownloaderConstants.ERROR_CODE_LOCAL_SAVEPATHNULL);
			return false;
		}
		return true;
	}

	/**
	 * 本地文件已满 contentLength 时直接完成，不再请求
	 */
	private boolean checkFile(long index) {
		// Applies only when the size is known. With 10000 bytes expected, a 10000-byte file
		// completes at once, and a 4000-byte file fails unless getAvailableExternalMemorySize
		// returns more than 6000.
		if (downloader.contentLength > 0) {
			if (index == downloader.contentLength) {
				complete();
				return false;
			} else if (downloader.contentLength - index >= GeneralUtils
					.getAvailableExternalMemorySize()) {
				reportError(DownloaderConstants.ERROR_CODE_LOCAL_SDCARD_NOTSPACE);
				return false;
			}
		}
		return true;
	}

	/**
	 * 网盘地址先经网盘取得真实地址；需要验证码时报告 -4009
	 */
	private String getDownloadUrl(HttpClient httpclient) {
		String url = downloader.url;
		int driveType = DownloadServerControlImpl.getDriveType(url);
		// -1 means the URL is used as it is. The original URL is also kept when no drive object or
		// no real URL comes back.
		if (driveType != -1) {
			DownloadServerControlImpl.loadDex();
			Object drive = downloader.getDrive(driveType, httpclient);
			if (drive != null) {
				if (downloader.isShowVCode(drive)) {
					reportError(DownloaderConstants.ERROR_CODE_LOCAL_VCODE);
					return null;
				}
				String realUrl = downloader.getDownloadURL(drive, url);
				if (realUrl != null) {
					url = realUrl;
					downloader.data.setRealurl(realUrl);
					downloader.listener.onUrlLoaded(downloader.data, realUrl);
				}
			}
		}
		return url;
	}

	private long getHeadContentLength(HttpClient httpclient, String url) {
		try {
			HttpResponse response = httpclient.execute(new HttpHead(url));
			if (response.getStatusLine().getStatusCode() == 200) {
				// A non-200 reply, a missing header or an unparsable value all end at 0, which
				// callers take as no length.
				return Long.valueOf(response.getFirstHeader("content-length").getValue());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	private void reportError(int error) {
		downloader.errorCode = error;
	}

	/**
	 * For example, 302 gives STATUS_300, 404 gives STATUS_400, 503 gives STATUS_500, and 1xx or
	 * 600 and above give STATUS_OTHER.
	 */
	private void switchStatus(int statusCode) {
		if (statusCode >= 300 && statusCode < 400) {
			reportError(DownloaderConstants.ERROR_CODE_NETWORK_STATUS_300);
		} else if (statusCode >= 400 && statusCode < 500) {
			reportError(DownloaderConstants.ERROR_CODE_NETWORK_STATUS_400);
		} else if (statusCode >= 500 && statusCode < 600) {
			reportError(DownloaderConstants.ERROR_CODE_NETWORK_STATUS_500);
		} else {
			reportError(DownloaderConstants.ERROR_CODE_NETWORK_STATUS_OTHER);
		}
	}

	/**
	 * The order of the checks matters: FileNotFoundException and the listed connection errors are
	 * IOExceptions too, so they must be tested before the general IOException branch.
	 */
	private void reportException(Throwable e) {
		downloader.remark = e.getMessage();
		int error = DownloaderConstants.ERROR_CODE_NETWORK_OTHER;
		if (e instanceof FileNotFoundException) {
			error = DownloaderConstants.ERROR_CODE_LOCAL_FILENOTFOUND;
		} else if (e instanceof ClientProtocolException || e instanceof UnknownHostException
				|| e instanceof SocketTimeoutException || e instanceof ConnectionClosedException
				|| e instanceof ConnectTimeoutException || e instanceof ConnectException
				|| e instanceof NoRouteToHostException || e instanceof SocketException
				|| e instanceof ProtocolException) {
			error = DownloaderConstants.ERROR_CODE_NETWORK_CONN_ERROR;
		} else if (e instanceof IOException) {
			error = DownloaderConstants.ERROR_CODE_NETWORK_IO_ERROR;
			// An IOException whose message mentions space, such as "No space left on device",
			// counts as a full card.
			if (!GeneralUtils.isEmpty(downloader.remark)
					&& downloader.remark.toLowerCase().contains("space")) {
				error = DownloaderConstants.ERROR_CODE_LOCAL_SDCARD_NOTSPACE;
			}
		}
		if (GeneralUtils.isEmpty(downloader.remark)) {
			downloader.remark = e.getClass().getName();
		}
		reportError(error);
	}

	/**
	 * 使用 JVM 的代理设置；重定向经 $1 记录
	 */
	private HttpClient getClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				DownloaderConstants.TIMEOUT_CONNECT);
		HttpConnectionParams.setSoTimeout(client.getParams(), DownloaderConstants.TIMEOUT_READ);
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager()
				.getSchemeRegistry(), ProxySelector.getDefault()));
		client.setRedirectHandler(new DownloadServerControlImpl$DownloadThread$1(this));
		return client;
	}

}

/*
 * Holds the state of one download and links a background DownloadThread to a FileDownloadListener.
 * start, stop and cancel only change downloadStatus and post messages; the worker reads that
 * status between reads and writes progress, length and error fields back here. Callbacks named
 * with Prepare run on the thread that triggers them, while the others arrive through one static
 * Handler.
 */
package com.jaldara.lib.newdownload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jaldara.lib.download.FileDownloadListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloaderImpl implements Downloader {

	Object data;

	FileDownloadListener listener;

	long currentIndex;

	long contentLength;

	/**
	 * -1 running, 0 stopped or canceled, -3 failed, as tested by isRunning, isStoped and isError.
	 */
	int downloadStatus;

	private long previousTime;

	int network_status;

	String url;

	private String defaultUrl;

	String savePath;

	String remark;

	int errorCode;

	/**
	 * Shared by all instances, so at most six downloads run at once and later ones wait in the
	 * pool's queue.
	 */
	private static ExecutorService EXECUTOR = Executors.newFixedThreadPool(6);

	int retryCount;

	private static final Handler handler;

    private int driveType;
    @Override
    public int getDriveType() {
        return driveType;
    }

    @Override
    public void setDriveType(int d) {
        driveType = d;
    }

	static {
		// Handler() binds to the looper of the thread running this static initializer, so every
		// callback below runs on the thread that first initialized the class.
		handler = new Handler() {
			public final void handleMessage(Message msg) {
				DownloaderImpl downloader = (DownloaderImpl) msg.obj;
				Object data = downloader.getData();
				FileDownloadListener listener = downloader.getListener();
				Bundle bundle = msg.getData();
				// what is the status passed to publishStatus, or -7 for throttled progress.
				switch (msg.what) {
				case -1:
					listener.onStarting(data);
					break;
				case -2:
					listener.onStarted(data);
					break;
				case -3:
					listener.onStoping(data);
					break;
				case -4:
					listener.onStoped(data);
					break;
				case -5:
					listener.onCanceling(data);
					break;
				case -6:
					listener.onCanceled(data);
					break;
				case -7:
					listener.onProgress(bundle.getLong("progress", 0),
							bundle.getLong("len", 0), data);
					break;
				case -8:
					listener.onError(downloader.getErrorCode(),
							downloader.getNetwork_status(),
							downloader.getRemark(), data);
					break;
				case -9:
					listener.onComplete(data);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * Calling it forces the static initializer, and so the Handler's looper, onto the calling
	 * thread if the class is not yet initialized.
	 */
	public static void init() {
	}

	public DownloaderImpl(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public FileDownloadListener getListener() {
		return listener;
	}

	final void publishStatus(final int status) {
		handler.obtainMessage(status, this).sendToTarget();
	}

	/**
	 * Called by the worker for each chunk: the Prepare callback sees every update, but a -7
	 * message goes out at most once per 1500 ms. Since start sets previousTime to 0, the first
	 * chunk always posts.
	 */
	public void publishProgress(final long progress, final long len) {
		if (!isRunning())
			return;
		listener.onProgressPrepare(progress, len, data);
		long interval = 1500;
		if (System.currentTimeMillis() - previousTime >= interval) {
			previousTime = System.currentTimeMillis();
			Message message = handler.obtainMessage();
			message.what = -7;
			message.obj = this;
			Bundle bundle = message.getData();

			if (bundle == null) {
				bundle = new Bundle();
				message.setData(bundle);
			}
			bundle.putLong("progress", progress);
			bundle.putLong("len", len);
			message.sendToTarget();
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getNetwork_status() {
		return network_status;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * A running download is not restarted; otherwise retries, error fields and the progress clock
	 * are reset before the status becomes running, which the worker needs to enter its read loop.
	 */
	public void start() {
		if (this.isRunning()) {
			return;
		}
		this.retryCount = 0;
		this.clearError();
		this.downloadStatus = -1;
		previousTime = 0;
		publishStatus(-1);
		EXECUTOR.execute(new DownloadThread(this));
	}

	final void clearError() {
		this.errorCode = 0;
		this.network_status = 0;
		this.remark = null;

	}

	/**
	 * While running, -3 (stopping) is posted and the worker posts -4 once its loop sees status 0;
	 * when idle, -4 is posted at once.
	 */
	public void stop() {
		if (this.isRunning()) {
			publishStatus(-3);
			listener.onStopPrepare(data);
			this.downloadStatus = 0;
		} else {
			this.downloadStatus = 0;
			listener.onStopPrepare(data);
			publishStatus(-4);
		}
	}

	/**
	 * While running only -5 is posted here and the worker then ends with -4, so -6 (canceled) is
	 * posted only when cancel is called on an idle download.
	 */
	public void cancel() {
		if (this.isRunning()) {
			publishStatus(-5);
			listener.onCancelPrepare(data);
			this.downloadStatus = 0;
		} else {
			this.downloadStatus = 0;
			listener.onCancelPrepare(data);
			publishStatus(-6);
		}

	}

	public boolean isRunning() {
		return this.downloadStatus == -1;
	}

	public boolean isError() {
		return this.downloadStatus == -3;
	}

	public boolean isStoped() {
		return this.downloadStatus == 0;
	}

	public void setListener(FileDownloadListener listener) {
		this.listener = listener;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSavePath(String path) {
		this.savePath = path;
	}

	public void setContentLength(long length) {
		this.contentLength = length;
	}

	public long getContentLength() {
		return this.contentLength;
	}

	public long getCurrrentLength() {
		return this.currentIndex;
	}

	public String getUrl() {
		return url;
	}

	public void setUpdateRate(long l) {
	}

	public void setDefaultUrl(String url) {
		this.defaultUrl = url;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

}

/*
 * Holds one download task's state and runs the transfer as a DownloadThread on a fixed pool of six
 * threads shared by all instances. Status changes and throttled progress are posted as Messages to
 * one static Handler, which reads the task back from msg.obj and calls the matching listener
 * method on the Handler's thread. start, stop and cancel switch downloadStatus. When the task is
 * idle, stop and cancel post both their in-progress and final events themselves. When it is
 * running, they post only the in-progress event. Reflection helpers reach drive objects by class
 * and method name, and loadDex copies a bundled resource to a file and loads its classes.
 */
package com.jaldara.lib.newdownload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.lib.datainterface.domain.DownloadPath;
import com.jaldara.lib.datainterface.domain.FilePath;
import com.jaldara.lib.download.FileDownloadListener;

import dalvik.system.DexFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;

public class DownloadServerControlImpl implements Downloader {

	/**
	 * Origin URL as set; getUrl reports resultUrl, which setUrl keeps equal to it.
	 */
	String url;

	String defaultUrl;

	String savePath;

	long contentLength;

	long currentIndex;

	FileDownloadListener listener;

	public static final String TAG = "MZW_DRIVE_DOWNLOAD";

	/**
	 * Reset by start and set by cancel while running; unlike stop, cancel does not call
	 * thread.stop(), so this flag and downloadStatus are all it changes.
	 */
	boolean canceled;

	/**
	 * Reset to zero on every start.
	 */
	int retryCount;

	/**
	 * errorCode, network_status and remark are cleared by clearError and read by the Handler when
	 * it delivers PROCESS_ERROR.
	 */
	int errorCode;

	int network_status;

	String remark;

	private DownloadServerControlImpl$DownloadThread thread;

	/**
	 * Static, so at most six downloads across all instances run at once; further tasks queue in
	 * the executor.
	 */
	private static ExecutorService EXECUTOR = Executors.newFixedThreadPool(6);

	/**
	 * Default 0 equals STATUS_NONE, so a new task reports neither running nor error until start.
	 */
	int downloadStatus;

	/**
	 * Minimum milliseconds between posted progress messages; onProgressPrepare is not throttled.
	 */
	private long updateRate = 1500;

	/**
	 * Handler() binds to the Looper of the thread that initialises this class, so the class must
	 * first be loaded on a thread that has one.
	 */
	private static final Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			// Both publishStatus and publishProgress pass this, so obj is always the posting task.
			DownloadServerControlImpl downloadTask = (DownloadServerControlImpl) msg.obj;
			DownloadPath data = downloadTask.getData();
			FileDownloadListener listener = downloadTask.getListener();
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case DownloaderConstants.PROCESS_DRIVECHANGED:
				listener.onDriveChange(data);
				break;
			// Waiting produces no listener callback.
			case DownloaderConstants.PROCESS_WAIT:
				break;
			case DownloaderConstants.PROCESS_PROGRESS:
				// Missing keys fall back to 0, so a bare PROCESS_PROGRESS message reports 0 of 0.
				listener.onProgress(bundle.getLong(DownloaderConstants.DATA_KEY_PROGRESS, 0), bundle.getLong(DownloaderConstants.DATA_KEY_LEN, 0), downloadTask.getData());
				break;
			case DownloaderConstants.PROCESS_STARTED:
				listener.onStarted(data);
				break;
			case DownloaderConstants.PROCESS_STARTING:
				listener.onStarting(data);
				break;
			case DownloaderConstants.PROCESS_STOPING:
				listener.onStoping(data);
				break;
			case DownloaderConstants.PROCESS_STOPED:
				listener.onStoped(data);
				break;
			case DownloaderConstants.PROCESS_CANCELING:
				listener.onCanceling(data);
				break;
			case DownloaderConstants.PROCESS_CANCELED:
				listener.onCanceled(data);
				break;
			case DownloaderConstants.PROCESS_COMPLETE:
				listener.onComplete(data);
				break;
			case DownloaderConstants.PROCESS_ERROR:
				// The error fields are read at delivery, not when posted, so a start and its
				// clearError in between would report cleared values.
				listener.onError(downloadTask.getErrorCode(), downloadTask.getNetwork_status(), downloadTask.getRemark(), data);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs at most once successfully: an existing file is reused without re-extraction, loaded
	 * becomes true only after every class is loaded, and any Throwable is printed and leaves
	 * loaded false so a later call tries again.
	 */
	static void loadDex() {
		if (!loaded) {
			// 先从ZIP包文件里获取
			FileOutputStream fos = null;
			InputStream stream = null;
			File file = null;
			try {
				file = new File("/data/data/com.jaldara.market/data/mzw.d");
				if (!file.exists()) {
					// 文件不存在，创建文件及目录，把d文件写入到文件目录中
					File dir = file.getParentFile();
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// A missing resource gives a null stream, and the read below then throws; that
					// is caught and no classes are loaded.
					stream = DownloadServerControlImpl.class.getClassLoader().getResourceAsStream("mzw_d");
					byte[] buf = new byte[1024];
					fos = new FileOutputStream("/data/data/com.jaldara.market/data/mzw.d");
					int len = 0;
					while ((len = stream.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				if (stream != null) {
					try {
						stream.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
			DexFile f = null;
			try {
				if (file != null && file.exists()) {
					// Classes are loaded through this class's loader, so they can be found later
					// by name.
					f = DexFile.loadDex(file.getAbsolutePath(), "/data/data/com.jaldara.market/data/dest", 0);
					Enumeration<String> enu = f.entries();
					while (enu.hasMoreElements()) {
						String className = enu.nextElement();
						Log.i(TAG, "className:" + className);
						f.loadClass(className, DownloadServerControlImpl.class.getClassLoader());
					}
					loaded = true;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (f != null) {
					try {
						f.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Task descriptor handed to every listener callback.
	 */
	DownloadPath data;

	private static boolean loaded;

	public long getUpdateRate() {
		return updateRate;
	}

	public static void init() {
	}

	public DownloadServerControlImpl(DownloadPath data) {
		this.data = data;
	}

	public DownloadPath getData() {
		return data;
	}

	public FileDownloadListener getListener() {
		return listener;
	}

	/**
	 * Posting means the listener runs later on the Handler's thread; callers return before the
	 * callback fires.
	 */
	final void publishStatus(int status) {
		handler.obtainMessage(status, this).sendToTarget();
	}

	private long previousTime;

	/**
	 * Only acts while running. Example with updateRate 1500: start sets previousTime to 0, so the
	 * first call posts; a call 1000 ms later is skipped; one 1600 ms after the first posts again.
	 */
	public void publishProgress(long progress, long len) {
		if (isRunning()) {
			listener.onProgressPrepare(progress, len, data);
			long now = System.currentTimeMillis();
			if (now - previousTime >= updateRate) {
				previousTime = System.currentTimeMillis();
				Message msg = handler.obtainMessage(DownloaderConstants.PROCESS_PROGRESS, this);
				Bundle bundle = msg.getData();
				// Makes sure the message has a Bundle before the two values are put into it.
				if (bundle == null) {
					bundle = new Bundle();
					msg.setData(bundle);
				}
				bundle.putLong(DownloaderConstants.DATA_KEY_PROGRESS, progress);
				bundle.putLong(DownloaderConstants.DATA_KEY_LEN, len);
				msg.sendToTarget();
			}

		}
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	public int getNetwork_status() {
		return network_status;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public void start() {
		// A second start while running does nothing. downloadStatus is set before the thread is
		// queued, so isRunning is already true when PROCESS_STARTING is delivered.
		if (!isRunning()) {
			canceled = false;
			retryCount = 0;
			clearError();
			downloadStatus = DownloaderConstants.STATUS_STARTED;
			previousTime = 0;
			publishStatus(DownloaderConstants.PROCESS_STARTING);
			// Each start creates a new thread object, so stop only reaches the most recent one.
			thread = new DownloadServerControlImpl$DownloadThread(this);
			EXECUTOR.execute(thread);
		}
	}

	final void clearError() {
		errorCode = 0;
		network_status = 0;
		remark = null;
	}

	@Override
	public void stop() {
		// No PROCESS_STOPED is posted on this path.
		if (isRunning()) {
			publishStatus(DownloaderConstants.PROCESS_STOPING);
			listener.onStopPrepare(data);
			downloadStatus = DownloaderConstants.STATUS_NONE;
			if (thread != null) {
				thread.stop();
			}
		} else {
			publishStatus(DownloaderConstants.PROCESS_STOPING);
			downloadStatus = DownloaderConstants.STATUS_NONE;
			listener.onStopPrepare(data);
			publishStatus(DownloaderConstants.PROCESS_STOPED);
		}
	}

	@Override
	public void cancel() {
		// Posts only CANCELING here; PROCESS_CANCELED is not posted on this path.
		if (isRunning()) {
			publishStatus(DownloaderConstants.PROCESS_CANCELING);
			listener.onCancelPrepare(data);
			canceled = true;
			downloadStatus = DownloaderConstants.STATUS_NONE;
		} else {
			publishStatus(DownloaderConstants.PROCESS_CANCELING);
			downloadStatus = DownloaderConstants.STATUS_NONE;
			listener.onCancelPrepare(data);
			publishStatus(DownloaderConstants.PROCESS_CANCELED);
		}
	}

	@Override
	public boolean isRunning() {
		return downloadStatus == DownloaderConstants.STATUS_STARTED;
	}

	@Override
	public boolean isError() {
		return downloadStatus == DownloaderConstants.STATUS_ERROR;
	}

	/**
	 * Looks up the manager class by name, takes its singleton from static getInstance, then calls
	 * createInstance(driveType, client). Any failure, including a missing class, is printed and
	 * gives null.
	 */
	final Object getDrive(int driveType, HttpClient client) {
		Object result = null;
		try {
			Class<?> managerClass = Class.forName("com.jaldara.lib.drive.DriveManager");
			Method gm = managerClass.getMethod("getInstance");
			Object manager = gm.invoke(null);
			Method cm = managerClass.getMethod("createInstance", int.class, HttpClient.class);
			result = cm.invoke(manager, driveType, client);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns -1 for an empty or unmatched URL. The first substring check wins, so a URL
	 * containing both gives -2.
	 */
	public static int getDriveType(String originurl) {
		int result = -1;
		if (!TextUtils.isEmpty(originurl)) {
			if (originurl.contains("baidu.com")) {
				result = -2;
			} else if (originurl.contains("xunlei.com")) {
				result = -3;
			}
		}
		return result;
	}

	/**
	 * A null drive or a missing method throws inside the try and yields null.
	 */
	final String getDownloadURL(Object drive, String baseGetDownloadUrl) {
		String result = null;
		try {
			Class<?> managerClass = drive.getClass();
			Method gm = managerClass.getMethod("getDownloadUrl", String.class);
			result = (String) gm.invoke(drive, baseGetDownloadUrl);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isStoped() {
		return downloadStatus == DownloaderConstants.STATUS_NONE;
	}

	/**
	 * Any failure, including the method returning null and failing to unbox, yields false.
	 */
	final boolean isShowVCode(Object downdrive) {
		boolean result = false;
		try {
			Class<?> managerClass = downdrive.getClass();
			Method gm = managerClass.getMethod("isShowVcode");
			result = (Boolean) gm.invoke(downdrive);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the method's String result, or null on any failure.
	 */
	final String verifyVCode(Object downdrive, String vcode) {
		String result = null;
		try {
			Class<?> managerClass = downdrive.getClass();
			Method gm = managerClass.getMethod("verifyVcode", String.class);
			result = (String) gm.invoke(downdrive, vcode);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Stops at the first incomplete task. An empty list leaves download false, so it returns false
	 * rather than true.
	 */
	private boolean downOver(List<FilePath> tasks) {
		boolean download = false;
		boolean allOver = false;
		for (FilePath task : tasks) {
			download = task.isLoadComplete();
			if (!download) {
				break;
			}
		}
		if (download) {
			allOver = true;
		}
		return allOver;
	}

	// /////////////////GETTER// SETTER///////////////////////////////////////////

	public void setListener(FileDownloadListener listener) {
		this.listener = listener;
	}

	public void setUrl(String url) {
		this.url = url;
		resultUrl = url;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public long getContentLength() {
		return contentLength;
	}

	public long getCurrrentLength() {
		return currentIndex;
	}

	private String resultUrl;

	public String getUrl() {
		return resultUrl;
	}

	@Override
	public void setUpdateRate(long rate) {
		this.updateRate = rate;
	}

	@Override
	public void setDriveType(int driveType) {

	}

	@Override
	public int getDriveType() {
		return 0;
	}

	@Override
	public void setDefaultUrl(String url) {
		this.defaultUrl = url;
	}

	@Override
	public String getDefaultUrl() {
		return defaultUrl;
	}

	@Override
	public String toString() {
		// Reports url rather than resultUrl and leaves out progress and status.
		return "DownloadServerControlImpl [url=" + url + ", defaultUrl=" + defaultUrl + ", savePath=" + savePath + ", contentLength=" + contentLength + "]";
	}

}

/*
 * Downloads one resource into a preallocated file as ten byte-range blocks, each with a point file
 * holding its saved offset, so a later start resumes each block where it stopped. start, stop and
 * cancel only enqueue shared Work objects. A single worker, submitted to the static EXECUTOR by
 * the constructor, runs them in order, waits on LOCK when the queue is empty, and exits after a
 * cancel. Starting fetches the content length over HTTP if it is unknown, builds the TaskBeans,
 * and hands each unfinished block to a BlockTask joined by a CyclicBarrier whose action reports
 * completion. Status changes travel as negative message codes through the shared InternalHandler,
 * which turns them into FileDownloadListener callbacks, while the matching "Prepare" callbacks run
 * at once on the calling thread.
 */
package com.jaldara.lib.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.Driveable;
import com.jaldara.lib.newdownload.Downloader;
import com.jaldara.lib.utils.GeneralUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Lite 下载
 */
@SuppressLint("UseSparseArrays")
public class DownloadTask implements Downloader {

	/**
	 * Null until initExecutor runs, and the constructor and LoadContentLengthTask both submit to
	 * it, so initExecutor must come first. Being a cached pool, it can start a fresh thread for
	 * the length probe while the worker thread sits blocked in startTasks.
	 */
	public static ExecutorService EXECUTOR;

	/**
	 * The worker holds this for its whole polling loop, so registerWork can only enter it once the
	 * worker has released it inside wait; a notify therefore never arrives before the worker is
	 * waiting.
	 */
	private final Object LOCK = new Object();
	
	public static void initExecutor(){
		EXECUTOR = Executors.newCachedThreadPool();
	}


	private static final int WORK_START = 1;
	private static final int WORK_STOP = 2;
	private static final int WORK_CANCEL = 3;

	/**
	 * Built at class initialization with the no-argument Handler constructor, so it is bound to
	 * the Looper of the thread that first initializes DownloadTask, and every listener callback it
	 * dispatches runs there. One handler serves all instances; each message carries its
	 * DownloadTask in obj.
	 */
	private static final InternalHandler sHandler = new InternalHandler();
	
	private int driveType;
	
	private String defaultUrl;

	/**
	 * Keyed by WORK_START, WORK_STOP and WORK_CANCEL; the same Work instance is enqueued every
	 * time the matching request is made.
	 */
	private HashMap works = new HashMap();
	/**
	 * Guarded by its own monitor rather than LOCK, so callers can enqueue while the worker is busy
	 * running a Work.
	 */
	private Queue workQueue;

	// 队列处理是否全部完成
	boolean finished;
	// 任务break标记
	private AtomicBoolean stopFlag = new AtomicBoolean(true);
	// 任务正在运行中
	private AtomicBoolean taskRunning = new AtomicBoolean(false);
	// 源数据信息
	Driveable data;
	// 分块任务列表
	List taskBeans;
	// 文件大小
	long contentLength;
	// 下载总进度
	private AtomicLong taskCurrentLength;
	// 错误状态
	boolean error;

	/**
	 * error() stores an empty string in place of a null message, and InternalHandler also maps
	 * null to empty before calling onError.
	 */
	String ex;
	int errorCode;
	/**
	 * HTTP response code from the length probe or from the caller of error(); the file-system
	 * checks pass -1.
	 */
	int statusCode;
	// 当前下载 唯一码
	private long operationTag;
	/**
	 * operationTag of the last error recorded; a second error with the same tag keeps the first
	 * error's codes and message.
	 */
	private long errorOperationTag;
	// 进度回调
	FileDownloadListener listener;

	// 保存路径
	private String savePath;
	/**
	 * Read again by ContentLengthHandlerImpl on each retry, and copied into every TaskBean.
	 */
	String url;

	/**
	 * init must run before execute so the queue and works exist before the worker polls them; the
	 * worker then waits until start, stop or cancel is called.
	 */
	public DownloadTask(Driveable data) {
		this.init();
		this.data = data;
		this.execute();
	}

	private void init() {
		this.workQueue = new LinkedList();

		Work start = new StartTaskWork(this);
		Work stop = new StopTaskWork(this);
		Work cancel = new CancelTaskWork(this);

		this.works.put(Integer.valueOf(WORK_START), start);
		this.works.put(Integer.valueOf(WORK_STOP), stop);
		this.works.put(Integer.valueOf(WORK_CANCEL), cancel);
	}

	public void execute(){
		EXECUTOR.execute(new Runnable() {
			
			@Override
			public void run() {
				doInBackground();
			}
		});
	}

	@Override
	public long getContentLength() {
		return contentLength;
	}
	
	@Override
	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	/**
	 * Runs on an EXECUTOR thread until a Work returns true, which only CancelTaskWork does. Works
	 * run in enqueue order on this one thread, so a start blocked waiting for the content length
	 * holds up any stop or cancel queued behind it. Any Throwable, including an interrupt during
	 * wait, ends the loop and is only printed.
	 */
	final void doInBackground() {
		try {
			while (!finished) {

				synchronized (LOCK) {

					taskRunning.set(true);
					Work work;

					while (true) {

						synchronized (workQueue) {
							work = (Work) this.workQueue.poll();
						}

						// taskRunning is cleared before waiting so registerWork knows to notify; the
						// queue is checked again afterwards so work offered meanwhile is not missed.
						if (work == null) {
							taskRunning.set(false);
							synchronized (workQueue) {
								if (!this.workQueue.isEmpty()) {
									taskRunning.set(true);
									continue;
								}
							}
							LOCK.wait();
							// After a wake-up the inner loop is left and the outer loop takes LOCK
							// again, setting taskRunning before polling.
							break;
						}

						// Returning here ends the worker; start requests made afterwards are
						// queued but never run.
						if (work.process()) {
							return;
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Notifies only when the worker has cleared taskRunning; while it is busy, its next poll picks
	 * up the new Work without a wake-up.
	 */
	private void registerWork(Work work) {
		synchronized (workQueue) {
			this.workQueue.offer(work);
		}

		if (!this.taskRunning.get())
			synchronized (LOCK) {
				LOCK.notify();
			}
	}

	@Override
	public void start() {
		this.registerWork((Work) this.works.get(Integer.valueOf(WORK_START)));
	}

	@Override
	public void stop() {
		this.registerWork((Work) this.works.get(Integer.valueOf(WORK_STOP)));
	}

	@Override
	public void cancel() {
		this.registerWork((Work) this.works.get(Integer.valueOf(WORK_CANCEL)));
	}

	public void error(int errorCode, int statusCode, Throwable t, long operationTag) {
		error(errorCode, statusCode, null != t ? t.getMessage() : "", operationTag);
	}

	/**
	 * Always ends in stopIt(-8). Example: two blocks fail in one run with the same tag T; the
	 * first sets errorOperationTag to T and stores its codes, and the second sees T and leaves
	 * them, though both reach stopIt.
	 */
	public void error(int errorCode, int statusCode, String t, long operationTag) {
		if (this.errorOperationTag != operationTag) {
			this.errorOperationTag = operationTag;
			this.errorCode = errorCode;
			this.statusCode = statusCode;
			this.ex = null != t ? t : "";
			this.error = true;
		}
		stopIt(-8);
	}

	/**
	 * Codes handled by InternalHandler: -1 starting, -2 started, -3 stopping, -4 stopped, -5
	 * canceling, -6 canceled, -8 error, -9 complete.
	 */
	final void publishStatus(int status) {
		Message msg = sHandler.obtainMessage(status, this);
		msg.sendToTarget();
	}

	/**
	 * Dropped once stopFlag is set. onProgressPrepare runs on the caller's thread; onProgress runs
	 * later on the handler's thread with the values copied into the message Bundle.
	 */
	public void publishProgress(long progress, long totalLen) {
		if (!this.stopFlag.get()) {
			listener.onProgressPrepare(progress, totalLen, this.data);
			Message message = sHandler.obtainMessage(-7, this);
			Bundle bundle = message.getData();
			if (null == bundle) {
				bundle = new Bundle();
				message.setData(bundle);
			}
			bundle.putLong("progress", progress);
			bundle.putLong("len", totalLen);
			message.sendToTarget();
		}
	}

	@Override
	public boolean isRunning() {
		return !this.stopFlag.get();
	}
	
	public boolean isStop() {
		return this.stopFlag.get();
	}

	@Override
	public boolean isError() {
		return this.error;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getEx() {
		return ex;
	}

	public FileDownloadListener getListener() {
		return listener;
	}

	@Override
	public void setListener(FileDownloadListener mListener) {
		this.listener = mListener;
	}

	public Driveable getData() {
		return data;
	}

	public String getSavePath() {
		return savePath;
	}
	
	@Override
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	@Override
	public String getUrl() {
		return url;
	}
	
	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Each failing check records an error, which also runs stopIt(-8), before returning false.
	 */
	private boolean checkFileSystem() {
		if (!GeneralUtils.isSDCardMouted()) {
			error(-4001, -1, "sdcard notmounted", this.operationTag);
			return false;
		} else if (GeneralUtils.getAvailableExternalMemorySize() < 10L) {
			error(-4002, -1, "not space left", this.operationTag);
			return false;
		} else {
			if (null == this.savePath) {
				error(-4003, -1, "savepath is null", this.operationTag);
				return false;
			}
			return true;
		}
	}

	/**
	 * Synchronized on this, as is stopIt, so a stop from another thread waits until this returns;
	 * error() called from inside re-enters the same monitor. The fresh operationTag lets error()
	 * tell this run's errors from those of an earlier run.
	 */
	final synchronized void startTasks() {
		this.stopFlag.set(false);
		this.operationTag = System.currentTimeMillis();
		if (this.checkFileSystem()) {
			String driveUrl = this.data.getDriveUrl();
			this.url = this.url;
			if (!TextUtils.isEmpty(driveUrl)) {
			}
			// TaskBeans are built once and reused, so a later start on the same object resumes
			// from the beans' in-memory offsets, not the point files.
			if (taskBeans == null || taskBeans.size() == 0) {
				// A length given through setContentLength skips the HTTP probe.
				if (contentLength == 0) {
					CountDownLatch lock = new CountDownLatch(1);
					final LoadContentLengthTask task = new LoadContentLengthTask(this.url, new ContentLengthHandlerImpl(DownloadTask.this, lock));
					task.execute();
					try {
						// Blocks the worker until ContentLengthHandlerImpl counts down, either on
						// success or after its retries run out; only the connection timeouts bound
						// the wait.
						lock.await();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// On failure the handler has already set error and published -8.
					if (isError()) {
						return;
					}
					listener.onLoadContentLength(contentLength, data);
				}
				initTaskBeans();
			}
			// initTaskBeans reports failures through error(), so this skips starting any block
			// after it failed partway.
			if (!this.isError()) {
				List waitTaskQueue = new LinkedList();
				Iterator iterator = this.taskBeans.iterator();
				while (iterator.hasNext()) {
					TaskBean taskBean = (TaskBean) iterator.next();
					// Finished blocks are left out, so the barrier counts only blocks still to
					// download. Example: with three of ten done, taskSize is 7 and the gate runs
					// CompleteHandler after seven awaits.
					if (taskBean.getCurrentIndex() < taskBean.getEndIndex()) {
						waitTaskQueue.add(taskBean);
					}
				}

				int taskSize = waitTaskQueue.size();
				if (taskSize != 0) {
					final Runnable barrier = new CompleteHandler(this);
					final CyclicBarrier gate = new CyclicBarrier(taskSize, barrier);
					iterator = waitTaskQueue.iterator();
					while (true) {
						if (!iterator.hasNext()) {
							waitTaskQueue.clear();
							this.error = false;
							break;
						}
						TaskBean taskBean = (TaskBean) iterator.next();
						// Each start resets the retry budget; stopIt skips blocks with five or
						// more retries.
						taskBean.setRetryCount(0);
						new BlockTask(taskBean, this).execute(gate,
								this.operationTag);
					}
				}
				// Published even when every block was already complete, in which case this start
				// never runs CompleteHandler.
				this.publishStatus(-2);
			}
		}
	}

	// 初始化分块任务
	private void initTaskBeans() {
		long localFileLength = this.contentLength;
		// Ten blocks, the last taking the remainder. Example: contentLength 1005 gives eachSize
		// 100, blocks 0..99 through 800..899, and block 9 from 900 with end set to 1005 itself.
		// Below 10 bytes eachSize is 0, blocks 0 to 8 get start 0 and end -1, and block 9 covers
		// everything.
		long eachSize = localFileLength / 10L;
		this.taskBeans = new ArrayList(10);
		int index = 0;
		String dir_path = null;
		String filename_pre = null;
		try {
			// If savePath has no '/' or no '.' after its last '/', these substrings throw and the
			// error is reported as -4004.
			dir_path = getSavePathDir();
			filename_pre = getSaveFileName();
			File localFileDir = new File(dir_path);
			if (!localFileDir.exists()) {
				localFileDir.mkdirs();
			}
		} catch (Exception e) {
			this.error(-4004, -1, "mkdirs error", this.operationTag);
			e.printStackTrace();
			return;
		}

		// Locked on the class so two downloads cannot both read the same free space and
		// preallocate at once.
		synchronized (DownloadTask.class) {
			long available = GeneralUtils.getAvailableExternalMemorySize();
			RandomAccessFile randomAccessFile = null;
			File file = null;
			try {
				file = new File(this.savePath);
				// An existing file is kept as is, so resumed blocks write into bytes already
				// saved; a new file is sized to contentLength up front.
				if (!file.exists()) {
					if (this.contentLength < available) {
						randomAccessFile = new RandomAccessFile(file,
								"rws");
						randomAccessFile.setLength(this.contentLength);
					} else {
						this.error(-4002, -1, "not space contentLen: "
								+ this.contentLength + ",avaliable:"
								+ available, this.operationTag);
						return;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
				this.error(-4008, -1, e.getClass().getSimpleName() + ":"
						+ e.getMessage() + "#" + "contentLen: "
						+ this.contentLength + ",avaliable:" + available,
						this.operationTag);
				return;
			} finally {
				if (null != randomAccessFile) {
					try {
						randomAccessFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// One counter shared by all beans; each bean first adds what its point file says is done,
		// so getCurrrentLength starts at the resumed total. Example: block 2 starting at 200 with
		// saved offset 250 adds 50.
		this.taskCurrentLength = new AtomicLong(0);
		while (index < 10) {
			long start = index * eachSize;
			long end = eachSize * (index + 1) - 1;
			try {
				end = index == 9 ? this.contentLength : end;
				TaskBean taskBean = null;
				// Example: savePath /sdcard/d/app.apk gives /sdcard/d/app_3.mzw for block 3.
				String pointFilePath = dir_path + filename_pre + "_" + index + ".mzw";
				long currentIndex = loadCurrentIndex(pointFilePath);
				taskBean = new TaskBean();
				taskBean.setIndex(index);
				// The same AtomicBoolean goes to every bean, so setting it in stopIt is seen
				// through all of them.
				taskBean.setStopFlag(this.stopFlag);
				taskBean.setTaskCurrentLength(this.taskCurrentLength);
				taskBean.setUrl(this.url);
				taskBean.setSavePath(this.savePath);
				taskBean.setStartIndex(start);
				taskBean.setEndIndex(end);
				// A saved offset of 0, or a missing or unreadable point file, starts the block at
				// its first byte.
				taskBean.setCurrentIndex(currentIndex == 0 ? start
						: currentIndex);
				taskBean.setPointFilePath(pointFilePath);
				taskBean.addTaskCurrentLength(taskBean.getCurrentIndex()
						- start);
				taskBean.setTaskLength(this.contentLength);
				this.taskBeans.add(taskBean);
				index++;
			} catch (Throwable e) {
				this.ex = e.getMessage();
				this.error(-4006, this.statusCode, "create taskbean error",
						this.operationTag);
				e.printStackTrace();
				return; // 中断
			}
		}
	}

	/**
	 * Reads the first eight bytes as a big-endian long; a missing or short file, or any read
	 * failure, yields 0.
	 */
	private long loadCurrentIndex(String pointFilePath) {
		long currentIndex = 0;
		DataInputStream is = null;
		try {
			File pointFile = new File(pointFilePath);
			if (!pointFile.exists()) {
				return currentIndex;
			}
			is = new DataInputStream(new FileInputStream(pointFile));
			currentIndex = is.readLong();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return currentIndex;
	}

	private String getSavePathDir() {
		return this.savePath.substring(0, this.savePath.lastIndexOf("/")) + "/";
	}

	private String getSaveFileName() {
		return this.savePath.substring(this.savePath.lastIndexOf("/") + 1,
				this.savePath.lastIndexOf("."));
	}

	// 停止
	final synchronized void stopIt(int stopStatus) {
		// Already stopped: publishes -8 if an error is set, otherwise stopStatus, calling
		// onStopPrepare only for a plain stop (-4). Example: cancelling a paused task publishes -6
		// at once.
		if (this.isStop()) {
			if (this.isError()) {
				this.listener.onErrorPrepare(this.data);
				this.publishStatus(-8);
			} else {
				if (stopStatus == -4) {
					this.listener.onStopPrepare(this.data);
				}
				this.publishStatus(stopStatus);
			}
		} else if(this.isRunning()){
			// Running: stopFlag is set first, then either -8 is published at once or each active
			// block is asked to stop and StopHandler publishes stopStatus once the gate trips.
			this.listener.onStopPrepare(this.data);
			this.stopFlag.set(true);
			if (this.isError()) {
				this.publishStatus(-8);
			} else if (taskBeans != null) {
				List cconditions = new LinkedList();
				Iterator iterator = this.taskBeans.iterator();
				while (true) {
					if (iterator.hasNext()) {
						TaskBean taskBean = (TaskBean) iterator.next();
						BlockTask minTask = taskBean.getTask();
						// Only blocks with a BlockTask, bytes still to go and fewer than five
						// retries become parties, and exactly one stop(gate) call is made per
						// party below, so the barrier size matches the stop calls.
						if (minTask == null
								|| taskBean.getCurrentIndex() >= taskBean
										.getEndIndex()
								|| taskBean.getRetryCount() >= 5) {
							continue;
						} else {
							cconditions.add(taskBean);
							continue;
						}
					}
					int cond = cconditions.size();
					if (cond != 0) {
						iterator = cconditions.iterator();
						CyclicBarrier gate = new CyclicBarrier(cond,
								new DownloadTask.StopHandler(this, stopStatus));
						while (iterator.hasNext()) {
							TaskBean taskBean = (TaskBean) iterator.next();
							BlockTask minTask = taskBean.getTask();
							if (minTask != null) {
								minTask.stop(gate);
							}
						}
					} else if (this.isError()) {
						this.publishStatus(-8);
					}
					break;
				}
			}
		}
	}

	@Override
	public long getCurrrentLength() {
		// Zero until initTaskBeans has run.
		return taskCurrentLength == null ? 0 : taskCurrentLength.get();
	}

	@Override
	public void setDriveType(int driveType) {
		this.driveType = driveType;
	}

	@Override
	public int getDriveType() {
		return driveType;
	}

	@Override
	public void setUpdateRate(long updateRate) {}

	@Override
	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	@Override
	public String getDefaultUrl() {
		return defaultUrl;
	}

	static final class StartTaskWork implements Work {

		final DownloadTask downloadTask;

		StartTaskWork(DownloadTask downloadTask) {
			this.downloadTask = downloadTask;
		}

		@Override
		public final boolean process() {

			// A start while running is ignored; error is cleared first so isError in startTasks
			// reflects only this run.
			if (!this.downloadTask.isRunning()) {
				this.downloadTask.error = false;
				this.downloadTask.publishStatus(-1);
				this.downloadTask.startTasks();
			}
			return false;
		}
	}
	
	static final class StopTaskWork implements Work {

		final DownloadTask downloadTask;

		StopTaskWork(DownloadTask downloadTask) {
			this.downloadTask = downloadTask;
		}

		@Override
		public final boolean process() {

			// Published before stopIt, so the listener sees -3 before -4, or before -8 when an
			// error is set.
			this.downloadTask.publishStatus(-3);
			this.downloadTask.stopIt(-4);
			return false;
		}
	}
	
	
	static final class CancelTaskWork implements Work {

		final DownloadTask downloadTask;

		CancelTaskWork(DownloadTask downloadTask) {
			this.downloadTask = downloadTask;
		}

		@Override
		public final boolean process() {

			this.downloadTask.publishStatus(-5);
			this.downloadTask.listener.onCancelPrepare(downloadTask.data);
			this.downloadTask.stopIt(-6);
			// Returning true makes doInBackground return at once, so requests queued after the
			// cancel are never run.
			this.downloadTask.finished = true;

			return true;
		}
	}
	
	
	/**
	 * Barrier action of the stop gate; CyclicBarrier runs it on the thread of the last party to
	 * await.
	 */
	static final class StopHandler implements Runnable {

		public StopHandler(DownloadTask downloadTask, int goToStatus) {
			this.downloadTask = downloadTask;
			this.goToStatus = goToStatus;
		}

		private int goToStatus;

		final DownloadTask downloadTask;

		@Override
		public final void run() {
			this.downloadTask.publishStatus(goToStatus);
		}
	}
	
	/**
	 * Barrier action of the start gate, run on the thread of the last block to await. Point files
	 * are deleted first, so a later initTaskBeans finds no saved offsets; a failed delete is only
	 * printed.
	 */
	static final class CompleteHandler implements Runnable {
		
		final DownloadTask downloadTask;

		CompleteHandler(DownloadTask downloadTask) {
			this.downloadTask = downloadTask;
		}

		@Override
		public final void run() {
			Iterator iterator = this.downloadTask.taskBeans.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					this.downloadTask.listener.onCompletePrepare(this.downloadTask.data);
					this.downloadTask.publishStatus(-9);
					return;
				}
				TaskBean taskBean = (TaskBean)iterator.next();
				try {
					String pointfilePath = taskBean.getPointFilePath();
					new File(pointfilePath).delete();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}
	
	static final class InternalHandler extends Handler {
		
		@Override
		public final void handleMessage(Message mess) {
			// Every case calls the listener without a null check, so it must be set before any
			// status is published; progress values default to 0 if missing from the Bundle.
			DownloadTask downloader = (DownloadTask)mess.obj;
			Driveable data = downloader.getData();
			FileDownloadListener listener = downloader.getListener();
			Bundle data1 = mess.getData();
			switch(mess.what){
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
				listener.onProgress(data1.getLong("progress", 0), data1.getLong("len", 0), data);
				break;
			case -8:
				int errorCode = downloader.getErrorCode();
				int statusCode = downloader.getStatusCode();
				String ex = downloader.getEx();
				listener.onError(errorCode, statusCode, ex == null?"":ex, data);
				break;
			case -9:
				listener.onComplete(data);
			default:
				return;
			}
		}
		
		InternalHandler() {
		}
	}
	
	static interface Work {

		boolean process();
	}
	
	
	static class ContentLengthHandlerImpl implements DownloadTask.ContentLengthHandler {

		final DownloadTask downloadTask;
		private CountDownLatch lock;
		/**
		 * An error is raised only once this exceeds 5, so the length is requested at most seven
		 * times: failure n sees retryCount n-1, and the seventh failure sees 6.
		 */
		private int retryCount;
		
		
		public ContentLengthHandlerImpl(DownloadTask downloadTask, CountDownLatch lock) {
			this.downloadTask = downloadTask;
			this.lock = lock;
		}
		
		@Override
		public void onLoaded(int statusCode, Long len) {
			// A zero or missing length counts as a failure and is retried; the response code is
			// not checked.
			if (null != len && len > 0) {
				this.downloadTask.contentLength = len;
				lock.countDown();
			} else {
				retry(statusCode, null);
			}
		}
		

		@Override
		public void onError(int statusCode, Throwable e) {
			retry(statusCode, e);
		}
		
		private void retry(int statusCode, Throwable e) {
			// Sets the error fields directly instead of calling error(), then releases the latch
			// so startTasks stops waiting and returns on isError.
			if (retryCount > 5) {
				downloadTask.errorCode = -3006;
				downloadTask.statusCode = statusCode;
				downloadTask.ex = e == null ? "" : e.getMessage();
				downloadTask.error = true;
				downloadTask.stopFlag.set(true);
				lock.countDown();
				downloadTask.publishStatus(-8);
			} else {
				retryCount++;
				// Each retry reads url again and runs on another EXECUTOR thread.
				new LoadContentLengthTask(downloadTask.url, this).execute();
			}
		}
	}
	
	@SuppressWarnings("MagicConstant")
	public static interface ContentLengthHandler {

		void onLoaded(int code, Long len);

		void onError(int code, Throwable t);

	}

}

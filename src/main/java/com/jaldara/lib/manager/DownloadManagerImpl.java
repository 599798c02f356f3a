/*
 * Singleton download manager. Public calls mostly wrap work in command objects run on a six-thread
 * pool, while listener callbacks are posted through a Handler. Records live in two
 * insertion-ordered maps keyed by item, one active and one history, and beans to run sit in
 * waitTasks and runningTasks, guarded by lock. RunWaitItemsCommand moves beans from the queue into
 * running up to the limiter's limit, and DownloadListener callbacks refill freed slots by
 * scheduling it again. init must come before start; while the status is still UNINIT, StartCommand
 * only reports an error.
 */
package com.jaldara.lib.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.datainterface.domain.FilePath;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.manager.checker.DownloadChecker;
import com.jaldara.lib.manager.command.InitDataBaseCommand;
import com.jaldara.lib.manager.command.ListenerCommand;
import com.jaldara.lib.manager.creator.SavePathCreator;
import com.jaldara.lib.manager.creator.SavePathCreatorFactory;
import com.jaldara.lib.manager.databases.DatabaseProvider;
import com.jaldara.lib.manager.domain.DownloadOptions;
import com.jaldara.lib.manager.listener.DownloadWraperListener;
import com.jaldara.lib.newdownload.Downloader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 * New Downloader 下载管理器.
 * 先需要调用{@link #init(DatabaseProvider, DownloadChecker, DownloadOptions)}方法，
 * 在调用{@link #start(Downloadable)}等方法.
 * </pre>
 */
public class DownloadManagerImpl implements DownloadManager {

	/**
	 * Speed number formats used by DownloadListener.calculateProgress: whole numbers for K units,
	 * one decimal for M units.
	 */
	static final DecimalFormat df_k_speed = new DecimalFormat("0");
	static final DecimalFormat df_m_speed = new DecimalFormat("#.#");
	static final String TAG = DownloadManagerImpl.class.getSimpleName();
	/**
	 * Downloader version given to new items and to the path creator; setVersion changes it.
	 */
	private int VERSION = 7;

	private static DownloadManagerImpl INSTANCE = null;
	private String downloadBasePath;
	private SavePathCreator pathCreator;

	Context context;
	/**
	 * addWaitTask, removeWaitItems and the run, stop-all and stop-limit commands change the queues
	 * only inside synchronized (lock).
	 */
	Object lock;

	DatabaseProvider provider;
	private Handler handler;
	/**
	 * Wrap listeners are kept in a plain HashSet, so callback order is unspecified.
	 */
	Set wrapListeners;

	DownloadLimiter limiter;
	private ExecutorService executor;
	LinkedList runningTasks;
	Queue waitTasks;
	DownloadOptions options;
	DownloadChecker checker;
	/**
	 * Active records keyed by item; insertion order defines getDownloadBeanByIndex.
	 */
	LinkedHashMap downloadRecords;
	/**
	 * Finished records keyed by item; insertion order defines getHistoryBeanByIndex.
	 */
	LinkedHashMap historyRecords;

	DownloadListener downloadListener;
	List netErrorTask;

	private PowerManager powerManager;

	/**
	 * Starts at UNINIT; InitSuccessCommand sets INITED (-2), and InitDBListener resets it to
	 * UNINIT on a load error.
	 */
	AtomicInteger initStatus = new AtomicInteger(UNINIT);
	private static final int UNINIT = 0;
	private static final int INITING = -1;
	private static final int INITED = -2;

	private DownloadManagerImpl(Context context) {
		this.context = context;
		lock = new Object();
		wrapListeners = new HashSet();
		factory = DownloaderFactory.getInstance();
		// A no-argument Handler binds to the looper of the thread that first calls getInstance, so
		// runMainThreadCommand posts there.
		handler = new Handler();
		downloadRecords = new LinkedHashMap();
		historyRecords = new LinkedHashMap();
		waitTasks = new LinkedList();
		runningTasks = new LinkedList();
		// Six pool threads, so commands, including StartCommand's polling waits, may run in
		// parallel.
		executor = Executors.newFixedThreadPool(6);
		downloadListener = new DownloadListener(this);
		powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		netErrorTask = new ArrayList();
		// Wrapped so each add, remove and contains on the retry list is synchronized.
		netErrorTask = Collections.synchronizedList(netErrorTask);
	}

	/**
	 * Created once from the first version passed; later calls return the cached creator whatever
	 * version they pass.
	 */
	final SavePathCreator getPathCreator(int version) {
		if (pathCreator == null) {
			pathCreator = SavePathCreatorFactory.getInstance().getDownloader(
					version);
		}
		return pathCreator;
	}

	/**
	 * The context only matters on the first call; later calls return the existing instance.
	 */
	public static DownloadManagerImpl getInstance(Context context) {
		synchronized (DownloadManagerImpl.class) {
			if (INSTANCE == null) {
				INSTANCE = new DownloadManagerImpl(context);
			}
		}
		return INSTANCE;
	}

	@Override
	public void registerWrapListener(DownloadWraperListener listener) {
		wrapListeners.add(listener);
	}

	@Override
	public void unregisterWrapListener(DownloadWraperListener listener) {
		wrapListeners.remove(listener);
	}

	@Override
	public void unregisterAllListener() {
		wrapListeners.clear();
	}

	@Override
	public void start(Downloadable item) {
		start(item, true);
	}

	@Override
	public void start(Downloadable item, boolean checkStatus) {
		runSubThreadCommand(new StartCommand(this, item, checkStatus));
	}

	@Override
	public void stop(Downloadable item) {
		Downloader task = null;
		ManagerBean downloadBean = (ManagerBean) downloadRecords.get(item);
		if (downloadBean != null)
			task = downloadBean.getTask();

		// With nothing running, the bean is only dequeued and stop callbacks are posted; otherwise
		// the downloader stops itself and reports through DownloadListener.
		if (task == null || !task.isRunning()) {
			runSubThreadCommand(new RemoveWaitItemCommand(this, item));
		} else {
			task.stop();
		}
	}

	@Override
	public void cancel(Downloadable item) {
		Downloader task = null;
		ManagerBean bean = null;
		// An active record is removed at once. Without a running task, onCanceling runs on the
		// calling thread; otherwise the downloader's cancel callbacks follow. A history record is
		// removed, and CancelCommand deletes its database row and files.
		if (downloadRecords.containsKey(item)) {
			bean = (ManagerBean) downloadRecords.remove(item);
			downloadListener.onDataChanged();
			if (bean != null)
				task = bean.getTask();
			if (task == null || !task.isRunning()) {
				downloadListener.onCanceling(bean);
			} else {
				task.cancel();
			}
		} else {
			bean = (ManagerBean) historyRecords.remove(item);
			downloadListener.onDataChanged();
			runSubThreadCommand(new CancelCommand(this, bean, true));
		}
	}

	@Override
	public DownloadStatus getStatus(Downloadable item) {
		ManagerBean bean = (ManagerBean) downloadRecords.get(item);
		if (bean == null) {
			bean = (ManagerBean) historyRecords.get(item);
		}
		return bean != null ? bean.getStatus() : DownloadStatus.NULL;
	}

	public void runWaitItems() {
		runSubThreadCommand(new RunWaitItemsCommand(this, null));
	}

	public void stopAll() {
		runSubThreadCommand(new StopAllCommand(this));
	}

	/**
	 * maxThreads only selects the command; both commands read the current limit from limiter.
	 */
	public void changeLimit(int maxThreads) {
		if (runningTasks.size() >= maxThreads) {
			runSubThreadCommand(new StopLimitCommand(this));
		} else {
			runSubThreadCommand(new RunWaitItemsCommand(this, null));
		}
	}

	public void release() {
		if (provider != null)
			try {
				provider.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public int getRunningCount() {
		return runningTasks.size();
	}

	final void runMainThreadCommand(Runnable command) {
		handler.post(command);
	}

	final void runSubThreadCommand(Runnable command) {
		executor.execute(command);
	}

	/**
	 * Skipped once initStatus leaves UNINIT; database loading runs on the pool and ends in
	 * InitDBListener.
	 */
	public void init(DatabaseProvider provider, DownloadChecker checker,
			DownloadOptions options) {
		if (!isInited()) {
			this.provider = provider;
			this.checker = checker;
			this.downloadBasePath = options.downloadBasePath;
			this.limiter = options.limiter;
			this.options = options;
			runSubThreadCommand(new InitDataBaseCommand(provider, context,
					new InitDBListener(this, options.managerListener),
					"mzw_new_downloads.db"));
		}
	}

	final String getDownloadBasePath() {
		return downloadBasePath;
	}

	public boolean isInited() {
		return initStatus.get() != UNINIT;
	}

	final void addWaitTask(ManagerBean task) {
		synchronized (lock) {
			// Duplicates are ignored: a bean already waiting or running is neither re-queued nor
			// announced again.
			if (!waitTasks.contains(task) && !runningTasks.contains(task)) {
				task.setStatus(DownloadStatus.WAIT);
				waitTasks.offer(task);
				runMainThreadCommand(new ListenerCommand(downloadListener,
						"onPrepare", task));

			}
		}
	}

	final void removeWaitItems(ManagerBean task) {
		synchronized (lock) {
			waitTasks.remove(task);
			// Marks the bean STOPED even when it was not queued.
			task.setStatus(DownloadStatus.STOPED);
		}
	}

	final void notifyDownload() {
		// Starts a service through an implicit action named after the package plus "_start".
		Intent i = new Intent(context.getPackageName() + "_start");
		context.startService(i);
	}

	final void deleteFiles(Downloadable item, boolean deleteTemp) {
		try {
			List<FilePath> paths = null;
			if (item instanceof GameItem) {
				paths = ((GameItem) item).getFiles();
			}
			// Game items with file lists are deleted file by file; other items delete only their
			// save path.
			if (paths != null && !paths.isEmpty()) {

				for (FilePath path : paths) {
					File file = new File(path.getPath() + File.separator
							+ path.getFileName());
					// Install-pack mode removes types 1 and 4 and the <package>.apk beside them;
					// other files are kept.
					if (deleteTemp) {
						// 1、4 为安装包文件
						if (path.getFileType() == 1
								|| path.getFileType() == 4) {
							file.delete();
							new File(path.getPath() + File.separator
									+ path.getPackageName() + ".apk").delete();
						}
					} else {
						// 文件删除失败时，删除temp文件
						if (!file.delete()) {
							new File(file.getAbsolutePath() + ".temp").delete();
						}
					}
				}
			} else {
				String path = item.getSavePath();
				new File(path).delete();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	final void sendBroadcast(int operation, ManagerBean bean) {
		if (bean != null) {
			try {
				// Operation -2 (the same value as INITED) acquires a new screen-dim wake lock
				// stored on the bean; any other operation releases the bean's lock. A null bean
				// skips this and only broadcasts.
				if (operation == INITED) {
					if (options.keepWakelock) {
						PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
								PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
						bean.setWakeLock(wakeLock);
						wakeLock.acquire();
					}
				} else {
					if (options.keepWakelock) {
						PowerManager.WakeLock wakeLock = bean.getWakeLock();
						if (wakeLock != null) {
							wakeLock.release();
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		try {
			// The broadcast action is the package name plus ".download.action.broadcast", with the
			// operation code as extra "operation".
			Intent intent = new Intent(context.getPackageName()
					+ ".download.action.broadcast");
			intent.putExtra("operation", operation);
			context.sendBroadcast(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * isCreate chooses save over update; updateTime stamps operateTime before either.
	 */
	final void createOrupdateDb(boolean isCreate, Downloadable item,
			boolean updateTime) {
		if (updateTime) {
			item.setOperateTime(System.currentTimeMillis());
		}
		if (isCreate) {
			provider.save(item);
		} else {
			provider.update(item);
		}
	}

	@Override
	public int getHistoryCount() {
		return historyRecords.size();
	}

	@Override
	public int getDownloadCount() {
		return downloadRecords.size();
	}

	@Override
	public int getCount() {
		return getDownloadCount() + getHistoryCount();
	}

	@Override
	public ManagerBean getDownloadBean(Downloadable item) {
		ManagerBean instance = (ManagerBean) downloadRecords.get(item);
		return instance;
	}

	@Override
	public ManagerBean getDownloadBeanByIndex(int index) {
		// Linear walk in insertion order; an index outside 0..size-1 returns null.
		int count = 0;
		for (Object obj : downloadRecords.values()) {
			if (count++ == index) {
				return (ManagerBean) obj;
			}
		}
		return null;
	}

	@Override
	public ManagerBean getHistoryBeanByIndex(int index) {
		int count = 0;
		for (Object obj : historyRecords.values()) {
			if (count++ == index) {
				return (ManagerBean) obj;
			}
		}
		return null;
	}

	@Override
	public boolean isDownloadItem(Downloadable item) {
		return downloadRecords.containsKey(item);
	}

	@Override
	public boolean isHistoryItem(Downloadable item) {
		return historyRecords.containsKey(item);
	}

	@Override
	public boolean isExists(Downloadable item) {
		return isDownloadItem(item) || isHistoryItem(item);
	}

	@Override
	public void deleteHistory(ManagerBean bean) {
		try {
			historyRecords.remove(bean.getItem());
			downloadListener.onDataChanged();
			runSubThreadCommand(new DeleteHistoryCommand(this, bean));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteInstallPack(ManagerBean bean) {
		try {
			historyRecords.remove(bean.getItem());
			downloadListener.onDataChanged();
			runSubThreadCommand(new DeleteInstallPackCommand(this, bean));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ManagerBean getHistoryBean(Downloadable item) {
		return (ManagerBean) historyRecords.get(item);
	}

	@Override
	public ManagerBean getRunningItem(int position) {
		ManagerBean bean = null;
		synchronized (lock) {
			// Only emptiness is checked; with entries present, a position outside the list throws
			// from LinkedList.get.
			if (runningTasks.size() > 0)
				bean = (ManagerBean) runningTasks.get(position);
		}
		return bean;
	}

	public void changeDownloadPath(String path) {
		// Only affects save paths computed afterwards, in StartCommand.createBean.
		downloadBasePath = path;
	}

	@Override
	public boolean haveHistoryItem(String pkg) {
		try {
			// Returns on the first package match; any exception, such as from a null package name,
			// yields false.
			for (Object item : historyRecords.values()) {
				ManagerBean bean = (ManagerBean) item;
				if (bean.getItem().getPackagename().equals(pkg)) {
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public ManagerBean getHistoryItem(String pkg) {
		try {
			for (Object item : historyRecords.values()) {
				ManagerBean bean = (ManagerBean) item;
				if (bean.getItem().getPackagename().equals(pkg)) {
					return bean;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List getNetErrorTask() {
		// Returns the live synchronized list, not a copy.
		return this.netErrorTask;
	}

	@Override
	public void addHistory(Downloadable item) {
		try {
			// Only unseen items are saved to the database and added with status NULL; listeners
			// are told either way.
			if (!historyRecords.containsKey(item)) {
				createOrupdateDb(true, item, true);
				historyRecords.put(item, new ManagerBean(0, DownloadStatus.NULL,
						item));
			}
			downloadListener.onDataChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Minimum milliseconds between progress recalculations; also handed to each downloader when a
	 * start is queued.
	 */
	long updateRate = 1500L;

	@Override
	public void setUpdateRate(long updateRate) {
		this.updateRate = updateRate;
	}

	
	public void setVersion(int version) {
		VERSION = version;
	}

	@Override
	public int getVersion() {
		return VERSION;
	}

	DownloaderFactory factory;

	@Override
	public List getAllList() {
		// Builds a new list with active records first, then history, each in insertion order.
		List dataSource = new ArrayList();
		dataSource.addAll(downloadRecords.values());
		dataSource.addAll(historyRecords.values());
		return dataSource;
	}

}

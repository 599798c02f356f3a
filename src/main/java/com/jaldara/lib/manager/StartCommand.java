/*
 * Starts or resumes one item on a pool thread. After the initialisation check, it resumes an
 * active bean with its downloader, gives an active bean a new downloader, or builds a new bean,
 * saves the item and registers it. Each path queues the bean with addWaitTask and starts the
 * download service. As a DownloadManagerListener it reruns itself once the database is ready.
 */
package com.jaldara.lib.manager;

import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.datainterface.domain.FilePath;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.manager.checker.CheckErrorStatus;
import com.jaldara.lib.manager.command.ListenerCommand;
import com.jaldara.lib.manager.command.ToastCommand;
import com.jaldara.lib.manager.listener.DownloadManagerListener;
import com.jaldara.lib.newdownload.Downloader;
import com.jaldara.lib.utils.GeneralUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

class StartCommand implements DownloadManagerListener, Runnable {

	private Downloadable item;
	private boolean checkStatus;

	public StartCommand(DownloadManagerImpl manager, Downloadable item, boolean checkStatus) {
		this.manager = manager;
		this.item = item;
		this.checkStatus = checkStatus;
	}

	@Override
	public void run() {
		// 0: 数据库未初始化
		if (manager.initStatus.get() == 0) {
			try {
				ListenerCommand errorCommand = new ListenerCommand(
						manager.downloadListener, "onError",
						-8000,
						-1, "uninit db", new ManagerBean(0,
								DownloadStatus.ERROR, item));
				manager.runMainThreadCommand(errorCommand);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			// -1: 正在初始化，等待完成
			while (manager.initStatus.get() == -1) {
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			initTask();
		}

	}

	private void initTask() {
		Throwable throwable = null;
		Downloader task = null;
		ManagerBean bean = null;
		item.setOperateTime(System.currentTimeMillis());
		try {
			// 已经初始化
			bean = (ManagerBean) manager.downloadRecords.get(item);
			if (bean != null) {
				task = bean.getTask();
			}
			// An active bean with a downloader is resumed by re-queuing it, without touching the
			// database.
			if (task != null) {
				// Without network, both resume branches post error -3007, which also puts the bean
				// on the retry list.
				if (!GeneralUtils.isNetworkEnable(manager.context)) {
					manager.runMainThreadCommand(new ListenerCommand(manager.downloadListener,
							"onError", -3007,
							-1, "no network", bean));
					return;
				}
				bean.setRestart(true);
				task.setUpdateRate(manager.updateRate);
				manager.addWaitTask(bean);
				manager.notifyDownload();
				return;
			}

			// An active bean without a downloader: persist the item with a new operate time and
			// attach a fresh downloader.
			if (bean != null) {
				if (!GeneralUtils.isNetworkEnable(manager.context)) {
					manager.runMainThreadCommand(new ListenerCommand(manager.downloadListener,
							"onError", -3007,
							-1, "no network", bean));
					return;
				}
				bean.setRestart(true);
				manager.createOrupdateDb(false,item, true);
				task = createTask(bean);
				bean.setTask(task);
				task.setUpdateRate(manager.updateRate);
				manager.addWaitTask(bean);
				manager.notifyDownload();
				return;
			}
			// Only brand-new items are checked; any reported status stops the start.
			if (checkStatus && manager.checker != null) {
				CheckErrorStatus errorStatus = manager.checker.check(
						manager.context, item, manager);
				if (errorStatus != null) {
					showErrorMessage(errorStatus);
					return;
				}
			}
			// 未初始化
			bean = createBean();
			// The item is saved before AddDownloadItemCommand registers the bean on the handler
			// thread, while this thread already queues it.
			manager.createOrupdateDb(true,item, true);
			manager.runMainThreadCommand(new AddDownloadItemCommand(manager, bean));
			task = createTask(bean);
			bean.setTask(task);
			task.setUpdateRate(manager.updateRate);
			manager.addWaitTask(bean);
			manager.notifyDownload();
		} catch (Throwable e) {
			e.printStackTrace();
			throwable = e;
		}
		// Any failure is posted as error -7004, with a new error bean when none exists yet.
		if (throwable != null) {
			bean = bean == null ? new ManagerBean(0, DownloadStatus.ERROR, item)
					: bean;
			manager.runMainThreadCommand(new ListenerCommand(manager.downloadListener, "onError",
					-7004, -1,
					throwable.getMessage(), bean));
		}
	}

	private Downloader createTask(ManagerBean bean) {
		// The downloader type comes from the version stored on the item when it was first created.
		int version = (int)bean.getItem().getDownloaderVersion();
		Downloader task = manager.factory.getDownloader(version, bean);
		task.setUrl(bean.getItem().getDownloadPath());
		task.setDefaultUrl(bean.getItem().getDefaultDownloadPath());
		task.setDriveType(bean.getItem().getDriveType());
		task.setSavePath(bean.getItem().getSavePath());
		task.setListener(manager.downloadListener);
		long cl = bean.getItem().getContentlength();
		// A stored length of 0 or less is not passed on.
		if (cl > 0)
			task.setContentLength(cl);
		return task;
	}

	/**
	 * Fails if the download path is null. With no dot in the last path segment the file type is
	 * empty.
	 */
	private ManagerBean createBean() {
		ManagerBean bean;
		String downloadPath = item.getDownloadPath();
		// Example: "/d/game.apk" gives "apk"; "/v1.2/game" gives "" because the dot comes before
		// the last slash.
		int dot = downloadPath.lastIndexOf(".");
		String fileType = dot > downloadPath.lastIndexOf("/") ? downloadPath.substring(dot + 1) : "";
		if (item instanceof GameItem
				&& TextUtils.isEmpty(item.getFileType())) {
			((GameItem) item).setFileType(fileType);
		}
		String basePpath = manager.getDownloadBasePath();
		String savePath = manager.getPathCreator(manager.getVersion())
				.getSavePath(basePpath, item);
		item.setSavePath(savePath);
		item.setDownloaderVersion(manager.getVersion());
		item.setType(-1);
		// Each new record gets a random session id, and type -1 marks it as an active record.
		item.setSession(UUID.randomUUID().toString());
		bean = new ManagerBean(0, DownloadStatus.STOPED, item);
		if (item instanceof GameItem) {
			List<FilePath> paths = ((GameItem) item).getFiles();
			if (paths != null && !paths.isEmpty()) {
				for (FilePath path : paths) {
					// 1、4 为安装包，2、3 为 obb 数据包
					if (path.getFileType() == 1
							|| path.getFileType() == 4) {
						// 保存路径中已含包名时，先截掉包名部分
						if(savePath.contains(path.getPackageName())){
							// Example: save path /sd/dl/com.a.b/ with package com.a.b is cut to
							// /sd/dl/ and then becomes /sd/dl/com.a.b/; the shortened path carries
							// into later files of the loop.
							savePath = savePath.substring(0,savePath.lastIndexOf(path.getPackageName()));
						}
						String filePath = savePath + path.getPackageName() + File.separator;
						path.setPath(filePath);
					} else if (path.getFileType() == 2
							|| path.getFileType() == 3) {
						// Obb data packs (types 2 and 3) go under external storage at
						// android/obb/<package>/, ignoring the save path.
						path.setPath(Environment.getExternalStorageDirectory()
								.getAbsolutePath() + File.separator
								+ "android/obb" + File.separator
								+ path.getPackageName() + File.separator);
					}
				}
			}
		}
		return bean;
	}

	private void showErrorMessage(CheckErrorStatus status) {
		// These seven statuses post error -6000 with the status ordinal as detail; any other
		// status is dropped silently, but the start still stops.
		switch (status) {
		case SDCARD_UNMOUNTED:
		case SDCARD_UNENOUGH:
		case NETWORK_DISABLE:
		case NETWORK_GPRS:
		case REQUIRED_ACCOUNT_GOOGLE:
		case REQUIRED_BACKGROUNDDATA:
		case REQUIRED_GOOGLEPLAY:

			manager.runMainThreadCommand(new ListenerCommand(manager.downloadListener,
					"onError", -6000, status
							.ordinal(), new String(), new ManagerBean(0,
							DownloadStatus.ERROR, item)));
			break;
		default:

			break;
		}
	}

	@Override
	public void onDatabaseInited() {
		// Reruns the whole start, including the initialisation check.
		run();
	}

	@Override
	public void onDatabaseInitedError() {
		manager.runMainThreadCommand(
			new ToastCommand(manager.context, R.string.mzw_download_engine_init_error));
		
	}
	
	
	final DownloadManagerImpl manager;
}

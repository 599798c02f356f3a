/*
 * Service that runs the waiting downloads on every start command. It returns START_NOT_STICKY, so
 * the system does not restart it after killing it, and onBind returns null, so it cannot be bound.
 */
package com.jaldara.lib.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * DownloadManagerImpl.notifyDownload 以 "包名_start" 启动本服务，由它执行等待队列中的下载
 */
public class DownloadService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DownloadManagerImpl.getInstance(this).runWaitItems();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

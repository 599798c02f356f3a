/*
 * Each start command makes InstallManagerImpl run its waiting installs; binding is not supported.
 */
package com.jaldara.lib.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * InstallManagerImpl.notifyInstall 以 "包名_install" 启动本服务，由它开始等待队列中的安装
 */
public class InstallService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		InstallManagerImpl.getInstance(this).runWaitItems();
		// The service is not restarted after its process is killed unless it is started again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

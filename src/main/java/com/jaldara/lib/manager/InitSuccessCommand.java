/*
 * Rebuilds the in-memory records from the loaded database rows on the handler thread, marks the
 * manager initialised, notifies the manager listener and can restart unfinished downloads.
 */
package com.jaldara.lib.manager;

import android.util.Log;

import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.manager.listener.DownloadManagerListener;
import com.jaldara.lib.utils.GeneralUtils;

import java.util.List;

class InitSuccessCommand implements Runnable {
	private List datas;
	private DownloadManagerListener managerListener;

	public InitSuccessCommand(DownloadManagerImpl manager, List datas, DownloadManagerListener managerListener) {
		this.manager = manager;
		this.datas = datas;
		this.managerListener = managerListener;
	}

	@Override
	public void run() {
		int i = 0;
		while (datas != null && i < datas.size()) {
			Downloadable item = (Downloadable) datas.get(i);
			// -1 为下载中记录，-2 为历史记录
			if (item.getType() == -1) {
				Log.d(DownloadManagerImpl.TAG, "downloadRecords:time:" + item.getOperateTime());
				manager.downloadRecords.put(item, new ManagerBean(
						0, DownloadStatus.STOPED, item));
				manager.downloadListener.onDataChanged();
			} else if (item.getType() == -2) {
				Log.d(DownloadManagerImpl.TAG, "historyRecords:time:"
						+ item.getOperateTime());
				manager.historyRecords.put(item, new ManagerBean(
						1, DownloadStatus.DOWNLOADED, item));
				manager.downloadListener.onDataChanged();
			}
			i++;
		}
		// 已初始化
		manager.initStatus.set(-2);
		managerListener.onDatabaseInited();
		// With Wi-Fi up and wifiAutoDown set, every restored active record is started with status
		// checks; each start runs later on the pool.
		if (GeneralUtils.isWifiEnable(manager.context)
				&& manager.options.wifiAutoDown) {
			for (int j = 0; j < manager.getDownloadCount(); j++) {
				ManagerBean bean = manager.getDownloadBeanByIndex(j);
				if (bean != null && bean.getItem() != null) {
					manager.start(bean.getItem(), true);
				}
			}
		}
	}

	final DownloadManagerImpl manager;
}

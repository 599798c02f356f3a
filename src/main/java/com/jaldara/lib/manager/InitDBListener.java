/*
 * Bridges database loading to the manager. A successful load posts InitSuccessCommand with the
 * loaded items to the handler thread. A failure resets initStatus to UNINIT, so later starts
 * report an uninitialised database, and tells the manager listener directly.
 */
package com.jaldara.lib.manager;

import com.jaldara.lib.manager.db.DatabaseLoadListener;
import com.jaldara.lib.manager.listener.DownloadManagerListener;

import java.util.List;

class InitDBListener implements DatabaseLoadListener {
	private DownloadManagerListener managerListener;

	public InitDBListener(DownloadManagerImpl manager, DownloadManagerListener managerListener) {
		this.manager = manager;
		this.managerListener = managerListener;
	}

	@Override
	public void onLoaded(List items) {
		manager.runMainThreadCommand(new InitSuccessCommand(manager, items, managerListener));
	}

	@Override
	public void onError() {
		// 恢复为未初始化状态
		manager.initStatus.set(0);
		managerListener.onDatabaseInitedError();
	}

	final DownloadManagerImpl manager;
}

/*
 * Stops an item that has no running downloader. It posts onStoping, dequeues the bean and marks it
 * STOPED, then posts onStoped; an item with no active record is ignored.
 */
package com.jaldara.lib.manager;

import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.manager.command.ListenerCommand;

class RemoveWaitItemCommand implements Runnable {
	private Downloadable item;

	public RemoveWaitItemCommand(DownloadManagerImpl manager, Downloadable item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		ManagerBean bean = (ManagerBean) manager.downloadRecords.get(item);
		if (bean != null) {
			ListenerCommand stopingCommand = new ListenerCommand(
					manager.downloadListener, "onStoping", bean);
			// onStoping and onStoped each schedule RunWaitItemsCommand, so freed slots are
			// refilled.
			manager.runMainThreadCommand(stopingCommand );
			manager.removeWaitItems(bean);
			ListenerCommand stopedCommand = new ListenerCommand(manager.downloadListener,
					"onStoped", bean);
			manager.runMainThreadCommand(stopedCommand);
		}
	}

	final DownloadManagerImpl manager;
}

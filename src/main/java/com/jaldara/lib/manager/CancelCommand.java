/*
 * Deletes an item's database record on a pool thread. When asked, it also dequeues the bean, posts
 * onCanceled to the main thread and deletes the item's files, each falling back to its .temp copy.
 */
package com.jaldara.lib.manager;

import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.manager.command.ListenerCommand;

class CancelCommand implements Runnable {
	private ManagerBean bean;
	private boolean runListenerMethod;

	public CancelCommand(DownloadManagerImpl manager, ManagerBean bean, boolean runListenerMethod) {
		this.manager = manager;
		this.bean = bean;
		this.runListenerMethod = runListenerMethod;
	}

	@Override
	public void run() {
		Downloadable item = null;
		try {
			item = bean.getItem();
			manager.provider.delete(item);
			if (runListenerMethod) {
				manager.removeWaitItems(bean);
				ListenerCommand command = runListenerMethod ? new ListenerCommand(
						manager.downloadListener, "onCanceled", bean)
						: null;
				manager.runMainThreadCommand(command);
				manager.deleteFiles(item, false);
			}

		} catch (Throwable e) {
			// Any failure, including a null bean, is posted as error -7005 with a fresh error
			// bean; because -7005 is below -7000, onError only broadcasts and never reaches the
			// wrap listeners.
			e.printStackTrace();
			try {
				ListenerCommand errorCommand = new ListenerCommand(
						manager.downloadListener, "onError",
						-7005,
						-1, e.getMessage() ,new ManagerBean(0, DownloadStatus.ERROR, item));
				manager.runMainThreadCommand(errorCommand);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	final DownloadManagerImpl manager;
}

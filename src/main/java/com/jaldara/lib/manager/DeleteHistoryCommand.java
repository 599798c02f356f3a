/*
 * Removes a history item's database record on a pool thread, then deletes its files, each falling
 * back to its .temp copy; failures are only logged.
 */
package com.jaldara.lib.manager;

class DeleteHistoryCommand implements Runnable {
	private ManagerBean bean;

	public DeleteHistoryCommand(DownloadManagerImpl manager, ManagerBean bean) {
		this.manager = manager;
		this.bean = bean;
	}

	@Override
	public void run() {
		try {
			manager.provider.delete(bean.getItem());
			manager.deleteFiles(bean.getItem(), false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	final DownloadManagerImpl manager;
}

/*
 * Registers a newly built bean in the manager's download records and tells listeners the data
 * changed; any failure is reported as error -7000 with that bean.
 */
package com.jaldara.lib.manager;

class AddDownloadItemCommand implements Runnable {
	private ManagerBean bean;

	public AddDownloadItemCommand(DownloadManagerImpl manager, ManagerBean task) {
		this.manager = manager;
		this.bean = task;
	}

	@Override
	public void run() {
		try {
			manager.downloadRecords.put(bean.getItem(), bean);
			manager.downloadListener.onDataChanged();
		} catch (Exception e) {
			e.printStackTrace();
			manager.downloadListener.onError(-7000,
					-1, e.getMessage(), bean);
		}
	}

	final DownloadManagerImpl manager;
}

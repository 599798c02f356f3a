/*
 * Removes the item's database record on a pool thread, then deletes only its install-pack files
 * (types 1 and 4) and the package-named apk; failures are only logged.
 */
package com.jaldara.lib.manager;

class DeleteInstallPackCommand implements Runnable {
	private ManagerBean bean;

	public DeleteInstallPackCommand(DownloadManagerImpl manager, ManagerBean bean) {
		this.manager = manager;
		this.bean = bean;
	}

	@Override
	public void run() {
		try {
			manager.provider.delete(bean.getItem());
			manager.deleteFiles(bean.getItem(), true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	final DownloadManagerImpl manager;
}

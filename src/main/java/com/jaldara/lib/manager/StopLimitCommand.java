/*
 * While more beans run than the limiter allows, takes the oldest running bean, stops its
 * downloader and puts it back in the wait queue, which posts onPrepare for it.
 */
package com.jaldara.lib.manager;

class StopLimitCommand implements Runnable {

	StopLimitCommand(DownloadManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			synchronized (manager.lock) {
				while (true) {
					int maxTask = manager.limiter.getLimit();
					if (manager.runningTasks.size() > maxTask ) {
						ManagerBean bean = (ManagerBean)manager.runningTasks.poll();
						if (bean != null) {
							bean.getTask().stop();
							manager.addWaitTask(bean);
						} else {
							break;
						}
					} else {
						break;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	final DownloadManagerImpl manager;
}

/*
 * Refills running slots. It can first drop a finished bean from runningTasks, then, under the
 * manager lock, moves waiting beans into runningTasks and starts their downloaders until the
 * limiter's limit is reached or the queue is empty.
 */
package com.jaldara.lib.manager;

import android.util.Log;

import com.jaldara.lib.datainterface.domain.Downloadable;

class RunWaitItemsCommand implements Runnable {
	private ManagerBean bean;

	public RunWaitItemsCommand(DownloadManagerImpl manager, ManagerBean bean) {
		this.manager = manager;
		this.bean = bean;
	}

	@Override
	public void run() {
		try {
			synchronized (manager.lock) {
				// A null bean, as passed by runWaitItems or changeLimit, only fills slots.
				if (bean != null) {
					manager.runningTasks.remove(bean);
					manager.sendBroadcast(-3, null);
				}
				while (true) {
					int maxTask = manager.limiter.getLimit();
					if (manager.runningTasks.size() < maxTask) {
						ManagerBean task = (ManagerBean)manager.waitTasks.poll();
						if (task != null) {
							// A polled bean that is already running is dropped from the queue
							// without starting twice.
							if (!manager.runningTasks.contains(task)) {
								task.setStatus(DownloadStatus.STARTED);
								manager.runningTasks.add(task);
								manager.sendBroadcast(-2, null);
								// The database stamp is best effort; the downloader starts even if
								// the update fails.
								try {
									Downloadable item = task.getItem();
									item.setOperateTime(System.currentTimeMillis());
									manager.provider.update(item);
								} catch (Throwable e) {
									e.printStackTrace();
								}
								task.getTask().start();
							}
						} else {
							Log.d("mzw_download", "bean:null");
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

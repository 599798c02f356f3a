/*
 * Under the manager lock, empties the wait queue and asks every running downloader to stop.
 * runningTasks itself is left unchanged here, and drained waiting beans keep their status.
 */
package com.jaldara.lib.manager;

import com.jaldara.lib.newdownload.Downloader;

class StopAllCommand implements Runnable {

	StopAllCommand(DownloadManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			synchronized (manager.lock) {
				while (manager.waitTasks.size() > 0) {
					manager.waitTasks.poll();
				}
				if (manager.runningTasks.size() > 0) {
					for (Object object : manager.runningTasks) {
						ManagerBean bean = (ManagerBean)object;
						Downloader task = bean.getTask();
						if (task != null) {
							task.stop();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final DownloadManagerImpl manager;
}

/*
 * Queues one bean for installation on an executor thread. Under the manager's lock it ignores
 * beans already waiting or running; otherwise it marks the bean WAIT and appends it to the wait
 * queue.
 */
package com.jaldara.lib.manager;

import android.util.Log;

class InstallManagerImpl$InstallCommand implements Runnable {
    final InstallManagerImpl manager;
    private ManagerBean bean;

    public InstallManagerImpl$InstallCommand(InstallManagerImpl manager, ManagerBean bean) {
        super();
        this.manager = manager;
        this.bean = bean;
    }

    public void run() {
        if (bean != null) {
            Log.i("mzw_installer", "onInstall wait lock");
            synchronized (manager.lock) {
                Log.i("mzw_installer", "enter lock");
                //如果runningTasks中有该项目或者waitTasks中有该项目，则不进行任何操作
                if (manager.runningTasks.contains(bean)
                        || manager.waitTasks.contains(bean)) {
                    return;
                }
                //改为等待状态并加入等待队列
                bean.setInstallStatus(InstallStatus.WAIT);
                manager.waitTasks.offer(bean);
            }
            // Called outside the lock with null, so no running entry is removed and this only
            // triggers starting the next queued item.
            manager.notifyInstall(null);
        }
    }

}

/*
 * Stops one bean under the manager's lock. A running bean's task is told to stop, while a waiting
 * bean is dropped from the queue and cancelled at once; a bean in neither list is ignored.
 */
package com.jaldara.lib.manager;

import com.jaldara.lib.installer.newgpk.NewInstallTask;

class InstallManagerImpl$StopCommand implements Runnable {
    final InstallManagerImpl manager;
    private ManagerBean bean;

    public InstallManagerImpl$StopCommand(InstallManagerImpl manager, ManagerBean bean) {
        super();
        this.manager = manager;
        this.bean = bean;
    }

    public void run() {
        synchronized (manager.lock) {
            if (manager.runningTasks.contains(bean)) {
                NewInstallTask task = bean.getInstallTask();
                if (task != null) {
                    task.stop();
                }
            } else if (manager.waitTasks.contains(bean)) {
                manager.waitTasks.remove(bean);
                // onCancel re-enters the same lock through notifyInstall, which Java's reentrant
                // monitors allow.
                manager.installListener.onCancel(bean);
            }
        }
    }

}

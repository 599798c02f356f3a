/*
 * Runs the manager's startNext on an executor thread, printing any Throwable so a failure does not
 * escape the command.
 */
package com.jaldara.lib.manager;

import android.util.Log;

class InstallManagerImpl$RunWaitItemsCommand implements Runnable {
    final InstallManagerImpl manager;

    InstallManagerImpl$RunWaitItemsCommand(InstallManagerImpl manager) {
        this.manager = manager;
    }

    public void run() {
        try {
            Log.i("mzw_installer", "startnext");
            manager.startNext();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

}

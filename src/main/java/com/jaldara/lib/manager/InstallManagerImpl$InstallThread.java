/*
 * Starts one install on the handler thread. It picks the package path and reads the verify and
 * silent-install settings. It then builds a NewInstallTask that reports to the manager's shared
 * listener, stores that task on the bean so a stop request can reach it, and runs it. Any
 * exception becomes an onError callback with code 1006.
 */
package com.jaldara.lib.manager;

import android.util.Log;

import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.FilePath;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.installer.newgpk.NewInstallTask;

import java.io.File;
import java.util.List;

class InstallManagerImpl$InstallThread implements Runnable {
    final InstallManagerImpl manager;
    private ManagerBean bean;

    public InstallManagerImpl$InstallThread(InstallManagerImpl manager, ManagerBean bean) {
        super();
        this.manager = manager;
        this.bean = bean;
    }

    public void run() {
        try {
            // The default path is the item's save path; for a game item the first file of type 1
            // or 4 overrides it, e.g. directory /sdcard/g and name a.apk give /sdcard/g/a.apk.
            String path = bean.getItem().getSavePath();
            String pkgname = bean.getItem().getPackagename();

            if (bean.getItem() instanceof GameItem) {
                List<FilePath> fileList = ((GameItem) bean.getItem()).getFiles();
                if (fileList != null && !fileList.isEmpty()) {
                    for (FilePath f : fileList) {
                        // 文件类型1和4为可安装的包文件
                        if (f.getFileType() == 1 || f.getFileType() == 4) {
                            path = f.getPath() + File.separator + f.getFileName();
                            break;
                        }
                    }
                }
            }
            boolean verify = (Boolean) MzwConfig.getInstance().getValue(
                    ConfigConstants.SETTINGS_GPKVERIFY.getKey());
            // Verification runs only when both the global setting and the bean allow it.
            if (!bean.isVerify())
                verify = false;
            boolean slient = (Boolean) MzwConfig.getInstance().getValue(ConfigConstants.SETTINGS_SILENTINSTALL.getKey());
            NewInstallTask task = new NewInstallTask(manager.context, bean, path,
                    verify, pkgname, slient);
            bean.setInstallTask(task);
            Log.i("mzw_installer", "execute");
            task.execute(manager.installListener);
        } catch (Exception e) {
            e.printStackTrace();
            manager.installListener.onError(1006,
                    e, bean);
        }
    }

}

/*
 * Deletes a NewInstallTask's temporary extraction directory on a background thread, if it was
 * created and still exists. The deleteApk flag chooses FileUtils.deleteFile or
 * FileUtils.deleteFileNotApk, and any failure is printed and dropped.
 */
package com.jaldara.lib.installer.newgpk;

import com.jaldara.lib.utils.FileUtils;

class DeleteThread extends Thread {
    final NewInstallTask task;
    private boolean deleteApk;

    public DeleteThread(NewInstallTask task, boolean deleteApk) {
        this.task = task;
        this.deleteApk = deleteApk;
    }

    @Override
    public void run() {
        if (task.tempFile != null && task.tempFile.exists()) {
            try {
                if (deleteApk)
                    FileUtils.deleteFile(task.tempFile);
                else
                    FileUtils.deleteFileNotApk(task.tempFile);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


}

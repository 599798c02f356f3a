/*
 * Adapts the install task's callbacks for the manager. Each Object-typed callback casts its target
 * to Installable and delegates to a typed overload. That overload updates the ManagerBean's status
 * and progress fields, then reposts the event to every registered listener on the handler thread.
 * The success, error and cancel callbacks also free the bean's running slot through notifyInstall,
 * which starts the next queued install, and release the screen wake lock that onPrepare stored on
 * the bean. Targets must be ManagerBean instances, or the casts throw.
 */
package com.jaldara.lib.manager;

import android.os.PowerManager;
import android.text.format.Formatter;

import com.jaldara.lib.datainterface.domain.Installable;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.installer.newgpk.NewInstallListener;
import com.jaldara.lib.manager.command.ListenerCommand;

class InstallManagerImpl$ManagerListener implements NewInstallListener {
    final InstallManagerImpl manager;

    InstallManagerImpl$ManagerListener(InstallManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(Object target) {
        onCancel((Installable) target);
    }

    @Override
    public void onError(Integer errorCode, Throwable e, Object target) {
        onError(errorCode, e, (Installable) target);
    }

    @Override
    public void onInstallApk(Object target) {
        onInstallApk((Installable) target);
    }

    @Override
    public void onLaunchSystemInstall(Object target) {
        onLaunchSystemInstall((Installable) target);
    }

    @Override
    public void onLoadAttributes(Object gamePack, Mainifest mainifest, String extractorFile) {
        onLoadAttributes((Installable) gamePack, mainifest, extractorFile);
    }

    @Override
    public void onPrepare(Boolean success, Object target) {
        onPrepare(success, (Installable) target);
    }

    @Override
    public void onProgress(Long max, Long cur, Long maxDec, Long curDec, Object target) {
        onProgress(max, cur, maxDec, curDec, (Installable) target);
    }

    @Override
    public void onSuccess(Object target, Boolean success) {
        onSuccess((Installable) target, success);
    }

    @Override
    public void verifyComplete(Object target) {
        verifyComplete((Installable) target);
    }

    /**
     * Posts one ListenerCommand per registered listener, carrying the method name and arguments,
     * so listeners run on the handler thread; a failure while posting to one listener is printed
     * and the loop goes on with the rest.
     */
    private void notifyListener(final String whichMethod, final Object... params) {
        for (NewInstallListener listener : manager.listeners) {
            try {
                manager.runMainThreadCommand(new ListenerCommand(listener, whichMethod,
                        params));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Status NULL marks the bean idle again before its slot is freed, so isRunning reports false
     * for it.
     */
    public void onSuccess(Installable target, Boolean success) {
        ((ManagerBean) target).setInstallStatus(InstallStatus.NULL);
        manager.notifyInstall((ManagerBean) target);
        notifyListener("onSuccess", target, success);
        try {
            PowerManager.WakeLock wk = ((ManagerBean) target).getWakeLock();
            if (wk != null)
                wk.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onError(Integer errorCode, Throwable e, Installable target) {
        ((ManagerBean) target).setInstallStatus(InstallStatus.ERROR);
        ((ManagerBean) target).setErrorCode(errorCode);
        manager.notifyInstall((ManagerBean) target);
        // The bean keeps the raw error code, while listeners get 0 in place of null. Listeners
        // also get a Throwable: a placeholder with message error when none was given, otherwise a
        // new Throwable wrapping the original as its cause.
        if (errorCode == null) {
            errorCode = 0;
        }
        if (e == null) {
            e = new Throwable("error");
        } else {
            e = new Throwable(e);
        }
        notifyListener("onError", errorCode, e, target);
        try {
            PowerManager.WakeLock wk = ((ManagerBean) target).getWakeLock();
            if (wk != null) wk.release();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every progress event puts the bean in UNPACKING and records cur, max and the formatted size
     * and percent text on it before listeners are told.
     */
    public void onProgress(Long max, Long cur, Long maxDec, Long curDec,
                           Installable target) {
        ((ManagerBean) target).setInstallStatus(InstallStatus.UNPACKING);
        ((ManagerBean) target).setPreviousLen(cur);
        ((ManagerBean) target).setPreviousProgress(max);
        String sizeText = Formatter.formatFileSize(manager.context,
                max)
                + "/"
                + Formatter.formatFileSize(manager.context, cur);
        int percent = (int) ((double) max / (double) cur * 100);
        String percentText = null;
        if (percent > 100)
            percentText = "100%";
        else
            percentText = percent + "%";

        ((ManagerBean) target).setPreviousSizeText(sizeText);
        ((ManagerBean) target).setPreviousPercentText(percentText);
        notifyListener("onProgress", max, cur, maxDec, curDec, target);
    }

    public void verifyComplete(Installable target) {
        ((ManagerBean) target).setInstallStatus(InstallStatus.UNPACKING);
        notifyListener("verifyComplete", target);
    }

    public void onPrepare(Boolean success, Installable target) {
        PowerManager.WakeLock wk = null;
        ((ManagerBean) target).setErrorCode(0);
        // The error code is reset first; the status becomes INSTALLINGAPK when the save path ends
        // in .apk and VERIFYING for any other file.
        if (target.getItem().getSavePath().endsWith(".apk"))
            ((ManagerBean) target)
                    .setInstallStatus(InstallStatus.INSTALLINGAPK);
        else
            ((ManagerBean) target)
                    .setInstallStatus(InstallStatus.VERIFYING);
        notifyListener("onPrepare", success, target);
        // The dim screen wake lock is kept on the bean so the success, error or cancel callback
        // can release it; failures creating or acquiring it are only printed and the install goes
        // on.
        try {
            wk = manager.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, InstallManagerImpl.TAG);
            ((ManagerBean) target).setWakeLock(wk);
            wk.acquire();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onCancel(Installable target) {
        ((ManagerBean) target).setInstallStatus(InstallStatus.NULL);
        manager.notifyInstall((ManagerBean) target);
        notifyListener("onCancel", target);
        try {
            PowerManager.WakeLock wk = ((ManagerBean) target).getWakeLock();
            if (wk != null)
                wk.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onLoadAttributes(Installable gamePack, Mainifest mainifest,
                                 String extractorFile) {
        notifyListener("onLoadAttributes", gamePack, mainifest, extractorFile);
    }

    public boolean continueProcess() {
        return true;
    }

    /**
     * Marks the bean as silently installed before listeners hear of it; onLaunchSystemInstall
     * clears the flag on the system-install path.
     */
    public void onInstallApk(Installable target) {
        ((ManagerBean) target).setSilent(true);
        ((ManagerBean) target)
                .setInstallStatus(InstallStatus.INSTALLINGAPK);
        notifyListener("onInstallApk", target);
    }

    /**
     * Sends a notifyData event with no arguments to every listener.
     */
    public void notifyData() {
        notifyListener("notifyData");
    }

    public void onLaunchSystemInstall(Installable bean) {
        ((ManagerBean) bean).setSilent(false);
        notifyListener("onLaunchSystemInstall", bean);
    }
}

/*
 * Runs installs one at a time from a shared queue. install and stop hand commands to a six-thread
 * executor; those commands and the listener callbacks change the wait queue and running list only
 * while holding lock. startNext moves queued beans into the running list up to LIMIT and posts an
 * InstallThread to the handler for each. When a task finishes, errors or is cancelled,
 * notifyInstall frees its slot and either starts a service in the app's main process or calls
 * startNext directly. Registered listeners receive every task event on the handler thread.
 */
package com.jaldara.lib.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.datainterface.domain.Installable;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.installer.gpk.utils.ParseUtils;
import com.jaldara.lib.installer.newgpk.NewInstallListener;
import com.jaldara.lib.installer.newgpk.NewZipUtils;
import com.jaldara.lib.utils.FileUtils;
import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 安装队列执行者
 */
public class InstallManagerImpl implements InstallManager {
    final static String TAG = InstallManagerImpl.class.getSimpleName();
    /**
     * 定义同一时间运行安装任务的数量
     */
    private static final int LIMIT = 1;

    /**
     * 定义一个单例模式，管理所有的安装队列
     */
    private static InstallManagerImpl INSTANCE;

    /**
     * 等待任务列表
     */
    Queue waitTasks = null;
    /**
     * 正在运行任务列表
     */
    LinkedList runningTasks = null;

    Context context;

    /**
     * Created in the constructor on the thread that first calls getInstance, which needs a Looper;
     * runMainThreadCommand posts to that thread.
     */
    private Handler handler;
    /**
     * Six worker threads run install, stop and run-wait commands; lock serializes their access to
     * the queues.
     */
    private ExecutorService executor;

    /**
     * Guards waitTasks and runningTasks in every command, in startNext, in notifyInstall and in
     * getRunningBeans.
     */
    Object lock;

    List<NewInstallListener> listeners;
    /**
     * The one listener handed to every NewInstallTask; it updates bean state before fanning events
     * out to listeners.
     */
    NewInstallListener installListener;

    /**
     * Source of the screen wake locks held while an install runs.
     */
    PowerManager powerManager;

    private InstallManagerImpl(Context context) {
        this.context = context;
        this.waitTasks = new LinkedList();
        this.runningTasks = new LinkedList();
        this.handler = new Handler();
        this.executor = Executors.newFixedThreadPool(6);
        this.lock = new Object();
        this.listeners = new LinkedList<NewInstallListener>();
        this.installListener = new InstallManagerImpl$ManagerListener(this);
        this.powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

    }


    /**
     * 获取管理类
     *
     * @param context
     * @return
     */
    public synchronized static InstallManagerImpl getInstance(Context context) {
        // The first caller's context is kept for the process; later calls return the same instance
        // whatever context they pass.
        if (INSTANCE == null) {
            INSTANCE = new InstallManagerImpl(context);
        }
        return INSTANCE;
    }

    public void registerListener(NewInstallListener listener) {
        // A listener already registered is not added twice, so it gets each event once.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void unregisterListener(NewInstallListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * 将安装项目加入等待队列
     *
     * @param bean
     */
    public void install(ManagerBean bean) {
        Log.i("mzw_installer", "onInstall");
        // Queuing happens on an executor thread, so the bean may not yet be in the wait queue when
        // this returns.
        runSubThreadCommand(new InstallManagerImpl$InstallCommand(this, bean));
    }


    /**
     * 停止安装
     *
     * @param bean
     */
    public void stop(ManagerBean bean) {
        runSubThreadCommand(new InstallManagerImpl$StopCommand(this, bean));
    }

    /**
     * 在主线程中执行命令
     *
     * @param command
     */
    final void runMainThreadCommand(Runnable command) {
        handler.post(command);
    }

    /**
     * 在子线程中执行命令
     *
     * @param command
     */
    private void runSubThreadCommand(Runnable command) {
        executor.execute(command);
    }

    /**
     * 获取当前进程的进程名
     *
     * @return
     */
    private String getProcessName() {
        // Finds this process's name by matching its pid among the running app processes; returns
        // an empty string when the list is null or holds no match.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 尝试执行安装
     */
    final void notifyInstall(Installable bean) {
        /**
         * 如果参数bean不为空，在这里维护运行列表
         * 如果bean为空，只是作为通知队列中的下一个项目开始安装，就直接跳过此部分代码。。
         */
        if (bean != null) {
            Log.i("mzw_installer", "wait  running lock");
            synchronized (lock) {
                runningTasks.remove(bean);
            }
        }
        // In the process named after the package, the next install is started by a service
        // launched with the action package name plus _install; any other process calls startNext
        // itself.
        if (getProcessName().equals(context.getPackageName())) {
            Log.i("mzw_installer", "start service");
            //后台执行
            Intent intent = new Intent(context.getPackageName() + "_install");
            context.startService(intent);
        } else {
            startNext();
        }
    }


    final void startNext() {
        Log.i("mzw_installer", "startnext wait lock");
        synchronized (lock) {
            while (true) {
                /**
                 * 如果运行列表中有正在运行的项目
                 * 就不让其他项目开始安装
                 */
                if (runningTasks.size() < LIMIT) {
                    // Trace with LIMIT 1: running is empty, so one bean is polled, added and
                    // posted; on the next pass the size is 1 and the loop stops. An empty queue
                    // also ends it.
                    ManagerBean item = (ManagerBean) waitTasks.poll();
                    /**
                     * 如果item == null 说明出队项为空
                     */
                    if (item == null) {
                        break;
                    }
                    /**
                     * 保证item是一个新出队的等待项目，因此在这里判断一下
                     */
                    if (!runningTasks.contains(item)) {
                        runningTasks.add(item);
                        Log.i("mzw_installer", "runmain");
                        runMainThreadCommand(new InstallManagerImpl$InstallThread(
                                this, item));
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 判断安装对象是否处于等待状态
     *
     * @param bean
     * @return
     */
    public boolean isWait(ManagerBean bean) {
        InstallStatus status = bean.getInstallStatus();
        return status == InstallStatus.WAIT;
    }

    /**
     * 判断安装对象是否正在运行
     *
     * @param bean
     * @return
     */
    public boolean isRunning(ManagerBean bean) {
        // Every status other than WAIT, ERROR and NULL counts as running, such as VERIFYING,
        // UNPACKING or INSTALLINGAPK.
        InstallStatus status = bean.getInstallStatus();
        return (status != InstallStatus.WAIT
                && status != InstallStatus.ERROR && status != InstallStatus.NULL);
    }

    public void notifyData() {
        this.installListener.notifyData();
    }

    public int getRunningCount() {
        return this.runningTasks.size();
    }


    @Override
    public Mainifest parseGPK(ManagerBean bean) {
        Mainifest m = null;
        try {
            // Works in a gpk folder under external storage, pulling mainifest.dat and icon.png out
            // of the package into a temp folder named by package name, or by the current time when
            // that is empty.
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/gpk/");
            if (!root.exists())
                root.mkdirs();
            String gpkName = ((GameItem) bean.getItem()).getSavePath();
            File gpk = new File(gpkName);
            if (!gpk.exists())
                return null;
            String guaUnzipName = ((GameItem) bean.getItem()).getPackagename();
            if (TextUtils.isEmpty(guaUnzipName))
                guaUnzipName = String.valueOf(System.currentTimeMillis());
            File gpkTemp = new File(root, guaUnzipName);
            if (gpkTemp.exists())
                FileUtils.deleteFile(gpkTemp);
            else
                gpkTemp.mkdirs();
            NewZipUtils.zipToFile(gpk.getAbsolutePath(), gpkTemp.getAbsolutePath(), "mainifest.dat");
            NewZipUtils.zipToFile(gpk.getAbsolutePath(), gpkTemp.getAbsolutePath(), "icon.png");
            String man = gpkTemp.getAbsolutePath() + "/mainifest.dat";
            // The manifest file is decoded with Base, decrypted and read as GBK text before JSON
            // parsing.
            byte[] bytes = SecurityUtils.decrypt(Base
                    .decode(FileUtils.readFile(man)));
            m = ParseUtils.jsonTransMainifest(new String(bytes, "gbk"));
            // The app size is the length of the whole package file.
            m.setAppSize(gpk.length());
            String icon = gpkTemp.getAbsolutePath() + "/icon.png";
            // An icon failure is printed without losing the parsed manifest.
            try {
                m.setIcon(BitmapFactory.decodeFile(icon));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new File(icon).delete();
            new File(man).delete();
            gpkTemp.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns null when the package file is missing or any step fails before the manifest is
        // parsed; a failure after parsing returns the partly filled manifest.
        return m;
    }

    @Override
    public void runWaitItems() {
        Log.i("mzw_installer", "run wait");
        // Starts queued installs from an executor thread without freeing any running slot.
        runSubThreadCommand(new InstallManagerImpl$RunWaitItemsCommand(this));

    }

    @Override
    public ManagerBean[] getRunningBeans() {
        ManagerBean[] items;
        if (runningTasks != null) {
            // Copies the running list into an array so the caller gets a snapshot. This copy is
            // taken under the lock.
            synchronized (lock) {
                List<ManagerBean> temp = runningTasks.subList(0,
                        runningTasks.size());
                items = new ManagerBean[temp.size()];
                for (int i = 0; i < temp.size(); i++) {
                    items[i] = temp.get(i);
                }
            }
        } else {
            items = new ManagerBean[0];
        }
        return items;
    }
}

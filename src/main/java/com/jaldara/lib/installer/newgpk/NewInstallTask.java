/*
 * Runs a package install as an AsyncTask. doInBackground passes the first listener to installGpk,
 * and onPostExecute turns the returned code into a callback: onSuccess for 1000, onCancel for
 * 2000, onError for any other non-zero code, and nothing for 0. A path ending in .apk is installed
 * directly. Any other path is treated as a zip: its mainifest.dat and application.apk are
 * extracted to a working directory, the manifest is decoded and checked, the whole archive is
 * unpacked to the manifest's copy path with progress, and then the apk is installed. stop() sets a
 * shared flag that installGpk checks between steps, and publish forwards progress to the listener.
 */
package com.jaldara.lib.installer.newgpk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.FilePath;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.datainterface.domain.Installable;
import com.jaldara.lib.installer.apken.ApkEN;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.installer.gpk.utils.ParseUtils;
import com.jaldara.lib.installer.gpk.utils.ShellUtils;
import com.jaldara.lib.installer.mount.Mount;
import com.jaldara.lib.common.utils.CmdUtils;
import com.jaldara.lib.utils.FileUtils;
import com.jaldara.lib.utils.PreferencesUtils;
import com.jaldara.lib.utils.SDCardUtils;
import com.jaldara.lib.utils.SDCardUtils.StorageDriectory;
import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;

import org.apache.tools.zip.ZipFile;

@SuppressLint("DefaultLocale")
public class NewInstallTask extends AsyncTask<NewInstallListener, Long, Integer> {

    /**
     * Working directory for the extracted mainifest.dat and application.apk. It is set only on the
     * archive path of installGpk, so it stays null for a plain .apk install.
     */
    File tempFile;

    /**
     * 是否校验
     */
    private boolean verify;
    /**
     * gpk路径
     */
    private String gpkPath;
    /**
     * Taken from the execute arguments in doInBackground. onPostExecute and onProgressUpdate both
     * use it, so they depend on doInBackground having run first.
     */
    private NewInstallListener installListener;
    /**
     * Holds the Throwable caught by installGpk and is sent to onError together with code 1006. It
     * stays null for every other error code.
     */
    private Throwable ex;
    private String packageName;
    private Context context;
    private Installable bean;
    /**
     * install() clears this after a failed silent attempt, so the later onSuccess call reports
     * false.
     */
    private boolean silent;

    /**
     * Reset to false at the start of installGpk and set to true whenever defaultInstall opens the
     * system installer.
     */
    private boolean launchSystemInstall;

    /**
     * Atomic because stop() may be called from another thread while installGpk is reading the
     * flag.
     */
    private AtomicBoolean stoped;

    /**
     * 是否进行安装
     */
    private boolean install;

    /**
     * 安装任务构造函数
     *
     * @param context
     * @param bean
     * @param gpkPath
     * @param verify
     * @param packageName
     * @param silent
     */
    public NewInstallTask(Context context, Installable bean, String gpkPath, boolean verify, String packageName, boolean silent) {
        // Defaults install to true, so the apk is installed after extraction.
        this(context, bean, gpkPath, verify, packageName, silent, true);
    }

    public NewInstallTask(Context context, Installable bean, String gpkPath, boolean verify, String packageName, boolean silent, boolean install) {
        super();
        this.context = context;
        this.bean = bean;
        this.gpkPath = gpkPath;
        this.verify = verify;
        this.packageName = packageName;
        this.silent = silent;
        this.install = install;
        this.stoped = new AtomicBoolean(false);
    }


    @Override
    protected void onCancelled() {
    }

    @Override
    protected Integer doInBackground(NewInstallListener... params) {
        installListener = params[0];
        return installGpk(installListener);
    }

    public boolean isStoped() {
        return stoped.get();
    }

    @Override
    protected void onPostExecute(Integer code) {
        try {
            // Code 0 comes only from continueProcess returning false, so nothing is reported in
            // that case.
            if (code != 0) {
                if (code == 1000) {
                    installListener.onSuccess(bean, silent);
                } else if (code == 2000) {
                    installListener.onCancel(bean);
                } else {
                    installListener.onError(code, ex, bean);
                }
            }
        } catch (Throwable e) {
            // Listener exceptions are printed here so they do not escape on the UI thread.
            e.printStackTrace();
        }
    }

    /**
     * 校验签名是否一致
     *
     * @return
     */
    private boolean isEquallySignature(String md5, String pkg) {

        // The result defaults to a match. The check fails only when the expected MD5 and the
        // installed package's MD5 are both non-empty and differ. An empty expected value, one
        // containing "exception" in any case, or a package that is not installed all pass.
        boolean result = true;

        if (!TextUtils.isEmpty(md5) && !md5.toLowerCase().contains("exception")) {
            String nativeMD5 = getSignatureMD5(pkg);
            if (!TextUtils.isEmpty(nativeMD5)) {
                result = md5.equals(nativeMD5);
            }
        }

        return result;
    }

    /**
     * 获取签名的MD5
     *
     * @return
     */
    private String getSignatureMD5(String packagename) {
        // Stays empty when the package is not installed, which isEquallySignature treats as
        // nothing to compare. Only the first signature is hashed, using its char-string form in
        // UTF-8.
        String result = "";
        PackageManager pkManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = pkManager.getPackageInfo(packagename, PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            result = SecurityUtils.getMd5(signature.toCharsString(), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }

    /**
     * 安装gpk
     *
     * @param handler
     * @return
     */
    @SuppressLint("NewApi")
    public int installGpk(NewInstallListener handler) {
        int result;
        try {
            // Every early return inside the try gives its code directly; the result variable is
            // used only where the code falls through to the end.
            launchSystemInstall = false;
            // 通知准备开始
            handler.onPrepare(silent, bean);
            String state = Environment.getExternalStorageState();
            // Fails with 1007 before any file work, since the working directory is on external
            // storage.
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                result = 1007;
            } else {
                /** 校验安装包签名 */
                GameItem item = (GameItem) bean.getItem();

                // The signature is checked only when the apk will be installed.
                if (install)
                    if (!isEquallySignature(item.getSignature(), packageName)) {
                        return 1014;
                    }

                /** 创建工作目录 */
                File cPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/jaldara/" + context.getPackageName() + "/gpk/");
                if (!cPath.exists()) {
                    cPath.mkdirs();
                }

                // The game's package name names both the temp directory and the data folder. An
                // empty name falls back to the current time in milliseconds.
                String tempFileName = ((GameItem) bean.getItem()).getPackagename();

                if (TextUtils.isEmpty(tempFileName)) {
                    tempFileName = String.valueOf(System.currentTimeMillis());
                }

                /** 获取gpk文件 */
                File gpk = new File(gpkPath);
                if (!gpk.exists()) {
                    return 1001;
                }

                if (bean.getItem() != null && bean.getItem() instanceof GameItem) {
                    List<FilePath> fps = ((GameItem) bean.getItem()).getFiles();
                    if (fps != null && !fps.isEmpty()) {
                        for (FilePath fp : fps) {
                            // 4代表gpk文件
                            if (fp.getFileType() == 4) {
                                break;
                            }
                        }
                    }
                }

                // 是什么文件
                if (gpkPath.endsWith(".apk")) {
                    result = installApk(gpk, handler);
                } else {
                    /** 创建临时目录 */

                    tempFile = new File(cPath, tempFileName);
                    if (tempFile.exists()) {
                        tempFile.mkdirs();
                    } else {
                        tempFile.mkdirs();
                    }

                    /** 解压小文件 */
                    NewZipUtils.zipToFile(gpk.getAbsolutePath(), tempFile.getAbsolutePath(), "mainifest.dat", this);

                    // Each stop check returns 2000, which onPostExecute reports as onCancel.
                    if (isStoped()) {
                        return 2000;
                    }
                    /** 解压小文件 */
                    NewZipUtils.zipToFile(gpk.getAbsolutePath(), tempFile.getAbsolutePath(), "application.apk", this);

                    if (isStoped()) {
                        return 2000;
                    }

                    // The manifest file is Base-decoded, decrypted with SecurityUtils, read as GBK
                    // text and then parsed by ParseUtils.
                    byte[] root = SecurityUtils
                            .decrypt(Base.decode(FileUtils
                                    .readFile(tempFile.getAbsolutePath()
                                            + "/mainifest.dat")));
                    Mainifest mainifest = ParseUtils.jsonTransMainifest(new String(root, "gbk"));

                    // 解压出的apk路径
                    String apk = tempFile.getAbsolutePath() + "/application.apk";

                    // The extracted apk is decoded in place when ApkEN reports that it needs it,
                    // before the listener and the installer see it.
                    if (ApkEN.needDecode(apk)) {
                        ApkEN.decode(apk);
                    }
                    // The listener receives the manifest and the apk path. It can end the flow
                    // through continueProcess, which gives code 0.
                    handler.onLoadAttributes(bean, mainifest, apk);
                    if (!handler.continueProcess()) {
                        return 0;
                    }

                    // The size is stored on the bean and used below for the saved record and the
                    // free-space check.
                    long size = NewZipUtils.calcuteDataSize(gpk.getAbsolutePath());
                    bean.setSize(size);
                    // With verify set, any checkGpk code other than 1000 becomes the task result.
                    if (verify) {
                        // 校验gpk
                        result = ParseUtils.checkGpk(context, mainifest, gpk);
                        if (result != 1000) {
                            return result;
                        }
                    }

                    if (isStoped()) {
                        return 2000;
                    }

                    // 通知校验成功
                    handler.verifyComplete(bean);

                    // Backslashes are converted to slashes so the path can be cut at its last '/'
                    // below.
                    String out = mainifest.getCopyPath().replace("\\", "/");

                    // 挂载的盘
                    String dataPath = out + getRealDataPath(gpkPath, tempFileName);

                    if (isStoped()) {
                        return 2000;
                    }

                    // On API 18 and later, an existing folder under /data/media/0/Android/data is
                    // passed to Mount.operateSamang, and the external-mount setting is saved as
                    // false before it is read below.
                    if (Build.VERSION.SDK_INT >= 18) {
                        //挂载卸载
                        String sammangPath = "/data/media/0/Android/data/" + tempFileName;
                        if (new File(sammangPath).exists()) {
                            Mount.operateSamang(context, sammangPath);
                        }
                        MzwConfig.getInstance().saveValue(ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey(), false);
                    }

                    MzwConfig config = MzwConfig.getInstance();

                    // If either config value is null, unboxing throws and the task ends with 1006.
                    boolean externalMout = (Boolean) config.getValue(ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey());

                    int mountSuccess = (Integer) config.getValue("mount_success");

                    String desmountPath = "";

                    // Data is bound to external storage only when a second storage exists, the
                    // setting is on, and mount_success is 1. A bind result other than 10000 saves
                    // the record and returns 1013.
                    if (SDCardUtils.have2Space(context) && externalMout && mountSuccess == 1) {
                        Mount mount = new Mount(context, config);
                        int bindOk = mount.bindPath(((GameItem) bean.getItem()).getPackagename(), Mount.checkMountPath(dataPath));
                        if (bindOk != 10000) {
                            // The record is stored under the game's package name as JSON text, for
                            // example {"size":1024,"paths":["/sdcard/Android/data/com.x/"]}. A
                            // successful bind adds the mount path as a second entry.
                            PreferencesUtils.savePrefString(context, ((GameItem) bean.getItem()).getPackagename(), "{\"size\":" + size + ",\"paths\":[\"" + dataPath + "\"]}");
                            return 1013;
                        } else {
                            desmountPath = SDCardUtils.getExStorageDirectory(context, true).getPath() + "/MzwExMount/" + Mount.subDatapath(dataPath);
                            PreferencesUtils.savePrefString(context, ((GameItem) bean.getItem()).getPackagename(), "{\"size\":" + size + ",\"paths\":[\"" + dataPath + "\",\"" + desmountPath + "\"]}");
                        }
                    } else {
                        PreferencesUtils.savePrefString(context, ((GameItem) bean.getItem()).getPackagename(), "{\"size\":" + size + ",\"paths\":[\"" + dataPath + "\"]}");
                    }
                    // Set to 1 whichever branch ran above.
                    config.saveValue("mount_success", 1);

                    // Removes the last path segment, so /mnt/sdcard/Android/data becomes
                    // /mnt/sdcard/Android. A path with no '/' makes substring throw, which ends
                    // the task with 1006.
                    out = out.substring(0, out.lastIndexOf("/"));
                    //真实存储路径
                    StorageDriectory exSd = SDCardUtils.getExStorageDirectory(context, true);
                    StorageDriectory inSd = SDCardUtils.getInnerStorageDirectory(context, true);

                    // Free space is checked on the storage that will receive the data. A size
                    // equal to or above the unused bytes gives 1009, and a null internal storage
                    // skips the check.
                    if (isInstallToExStorageDirectory(externalMout)) {
                        if (size >= exSd.getUnused()) {
                            return 1009;
                        }
                    } else if (inSd != null && (size >= inSd.getUnused())) {
                        return 1009;
                    }

                    // Unpacks the whole archive under out, reporting progress through the handler
                    // against the total size.
                    NewZipUtils.zipToDirectory(gpk.getAbsolutePath(), out, handler, size, this);

                    if (isStoped()) {
                        // On stop, only a folder named after the package under android/data or
                        // android/obb is removed.
                        if (out.toLowerCase().contains("/android/data") || out.toLowerCase().contains("/android/obb")) {
                            File tempDataFile = new File(out + "/" + tempFileName);
                            if (tempDataFile.exists()) {
                                FileUtils.deleteFile(tempDataFile);
                            }
                        }
                        return 2000;
                    } else {
                        // With install off, the working directory is cleaned with deleteFileNotApk
                        // and the task succeeds.
                        if (!install) {
                            if (tempFile.exists())
                                FileUtils.deleteFileNotApk(tempFile);
                            result = 1000;
                        } else {
                            try {
                                // A listener exception here is printed so the install still goes
                                // ahead.
                                handler.onInstallApk(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            install(tempFile, tempFileName, handler, context);
                            if (tempFile.exists())
                                FileUtils.deleteFileNotApk(tempFile);
                            // The result is 1000 even when only the system installer was opened,
                            // because startActivity does not wait for its outcome.
                            result = 1000;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including listener or parsing errors, is kept in ex and reported as
            // 1006.
            e.printStackTrace();
            ex = e;
            result = 1006;
        }
        return result;
    }

    /**
     * 获取应用缓存数据目录
     *
     * @param gpkPath
     * @param tmpFileName
     * @return
     */
    public static final String getRealDataPath(String gpkPath, String tmpFileName) {
        // Scans the entries in order and returns a path for the first one under android/obb or
        // android/data, ignoring case and skipping the three fixed entries. For example,
        // Android/obb/x with tmpFileName com.x gives /obb/com.x/. One hard-coded package name
        // keeps its own folder. The method returns an empty string when no entry matches or the
        // zip cannot be read.
        try {
            ZipFile zipFile = new ZipFile(gpkPath);
            Enumeration<?> entrE = zipFile.getEntries();
            while (entrE.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entrE.nextElement();
                String name = entry.getName();
                name = name.replace("\\", "/");
                // The fixed names are compared before lowercasing, so they are skipped only in
                // this exact case.
                if (name.equals("application.apk") || name.equals("icon.png") || name.equals("mainifest.dat"))
                    continue;
                else
                    name = name.toLowerCase();

                if (name.startsWith("android/obb")) {
                    return "/obb/" + tmpFileName + "/";
                } else if (name.startsWith("android/data")) {
                    if (name.contains("com.glu.android.gwallet")) {
                        return "/data/" + "com.glu.android.gwallet/";
                    }
                    return "/data/" + tmpFileName + "/";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public void stop() {
        // Only sets the flag, so installGpk stops at its next check rather than at once.
        this.stoped.set(true);
    }

    /**
     * 是否安装到外置
     *
     * @param externalMout
     * @return
     */
    private boolean isInstallToExStorageDirectory(boolean externalMout) {
        // Java reads this as (have2Space && externalMout) || have2SpaceAndDefaultSdIsExsd. A
        // device whose default card is external therefore counts as external even with the setting
        // off.
        return SDCardUtils.have2Space(context) && externalMout || SDCardUtils.have2SpaceAndDefaultSdIsExsd(context);
    }

    /**
     * 开始安装
     *
     * @param tmp
     * @param tempFileName
     * @param handler
     * @param context
     */
    private void install(File tmp, String tempFileName, NewInstallListener handler, Context context) {
        // The apk path is rebuilt from the working directory. A failed silent install clears
        // silent and falls back to the system installer.
        File apk = new File(tmp.getAbsolutePath() + "/application.apk");
        if (CmdUtils.haveRoot() && silent) {
            int result = ShellUtils.installSilent(context, apk.getAbsolutePath(), packageName, true);
            if (result != 1000) {
                silent = false;
                defaultInstall(handler, apk, context);
            }
        } else {
            defaultInstall(handler, apk, context);
        }
    }

    /**
     * 安装应用
     *
     * @param file
     * @param handler
     * @return
     */
    private int installApk(File file, NewInstallListener handler) {
        // Returns 1000 once an install has been started either way. The silent install result only
        // decides the fallback, and 1006 comes only from a thrown exception.
        int reuslt = 1000;
        try {
            if (CmdUtils.haveRoot() && silent) {
                handler.onInstallApk(this.bean);
                int result = ShellUtils.installSilent(context, file.getAbsolutePath(), packageName, true);
                if (result != 1000) {
                    defaultInstall(handler, file, context);
                }
            } else {
                defaultInstall(handler, file, context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            reuslt = 1006;
        }

        return reuslt;
    }

    /**
     * 默认安装
     *
     * @param handler
     * @param file
     * @param context
     */
    private void defaultInstall(NewInstallListener handler, File file, Context context) {
        launchSystemInstall = true;
        handler.onLaunchSystemInstall(bean);
        Intent intent = new Intent();
        // NEW_TASK is required because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Wraps the protected publishProgress so that holders of the task can post four progress
     * values, which arrive in onProgressUpdate on the UI thread.
     */
    public void publish(long value1, long value2, long value3, long value4) {
        publishProgress(value1, value2, value3, value4);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // publish always supplies four values, and they are passed on in the same order.
        installListener.onProgress(values[0], values[1], values[2], values[3], bean);
    }
}

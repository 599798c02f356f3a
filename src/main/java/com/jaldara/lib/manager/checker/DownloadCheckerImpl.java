/*
 * Runs download preconditions for GameItem instances only, in a fixed order: network available, SD
 * card mounted, enough free space on the download path, then (for items needing Google Play) the
 * Play store package, a gmail account and the background data setting. The first failing test
 * returns its CheckErrorStatus; if every test passes, or the item is not a GameItem, check returns
 * null. The helpers are static and keep no state, reading system services and the shared MzwConfig
 * settings. isDownloadInExSdcard is public and is not called by check.
 */
package com.jaldara.lib.manager.checker;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.manager.DownloadManager;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.SDCardUtils;

public class DownloadCheckerImpl implements DownloadChecker {

    @Override
    public CheckErrorStatus check(Context context, Downloadable item, DownloadManager manager) {
        // Stays null unless a test fails, so callers must treat null as "no problem found".
        CheckErrorStatus status = null;
        // Items that are not GameItem skip every test and get null.
        if (item instanceof GameItem) {
            GameItem g = (GameItem) item;
            // Order matters: only the first failure is reported, e.g. with the network off and no
            // SD card the caller sees NETWORK_DISABLE only.
            if (!checkNetworkEnable(context)) {
                return CheckErrorStatus.NETWORK_DISABLE;
            } else if (!checkSDCardEnable(context)) {
                return CheckErrorStatus.SDCARD_UNMOUNTED;
            } else if (!checkSDCardMemorySize(context, item, manager)) {
                return CheckErrorStatus.SDCARD_UNENOUGH;
            } else if (g.getRequireGooglePlay() == 1 || g.isRequireGoogleMarket()) {
                //强制谷歌市场也要检测
                if (!haveGooglePlay(context)) {
                    return CheckErrorStatus.REQUIRED_GOOGLEPLAY;
                } else if (!checkGoogleAccountLogoned(context)) {
                    return CheckErrorStatus.REQUIRED_ACCOUNT_GOOGLE;
                } else if (!openedBackgroundDataSetting(context)) {
                    return CheckErrorStatus.REQUIRED_BACKGROUNDDATA;
                }
            }
        }
        return status;
    }

    /**
     * 检测是否打开后台数据
     */
    private static boolean openedBackgroundDataSetting(Context context) {
        // Starts false, so a failure reading the setting is reported as REQUIRED_BACKGROUNDDATA.
        boolean o = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            o = cm.getBackgroundDataSetting();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return o;
    }

    /**
     * 是否登录了gmail 邮箱
     */
    private static boolean checkGoogleAccountLogoned(Context context) {
        try {
            Account[] nAcc = AccountManager.get(context).getAccounts();
            for (Account a : nAcc) {
                // Any account whose name contains "@gmail.com" anywhere counts; the account type
                // is not checked.
                if (a.name.contains("@gmail.com")) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有安装googleplay（检测 vending 包）
     */
    private static boolean haveGooglePlay(Context context) {
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which the catch
            // turns into false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return info != null;
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean checkNetworkEnable(Context context) {
        return GeneralUtils.isNetworkEnable(context);
    }

    private static boolean checkSDCardEnable(Context context) {
        return GeneralUtils.isSDCardMouted();
    }


    /**
     * 用户是否在设置中选择了默认下载在扩展SD卡中
     */
    public static boolean isDownloadInExSdcard(Context context) {
        String exSdPath = null;
        // Without a second storage exSdPath stays null and the result below is false whatever the
        // setting holds.
        if (SDCardUtils.have2Space(context)) {
            exSdPath = SDCardUtils.getExStorageDirectory(context, true).getPath();
        }

        String curpath = (String) MzwConfig.getInstance().getValue(ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey());

        // Substring match, so a configured path such as the external root plus "/download" still
        // counts as external.
        boolean reault = (TextUtils.isEmpty(exSdPath) ? false : (curpath != null && curpath.contains(exSdPath)));

        return reault;
    }

    private static boolean checkSDCardMemorySize(Context context, Downloadable item, DownloadManager manager) {
        try {
            if (item instanceof GameItem) {
                GameItem g = (GameItem) item;

                //是否默认是下载位置
                String p = (String) MzwConfig.getInstance().getValue(ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey());
                // With no configured path and only one storage, p stays null when passed to
                // getAvailableMemorySize.
                if (p == null) {
                    boolean have2 = SDCardUtils.have2Space(context);
                    if (have2) {
                        //默认是内置SDCARD
                        p = SDCardUtils.getInnerStorageDirectory(context, true).getPath();
                        if (p == null) {
                            p = Environment.getExternalStorageDirectory().getAbsolutePath();
                        }
                    }
                }

                long availableMemorySize = GeneralUtils.getAvailableMemorySize(p);

                // Strict comparison: an item exactly as large as the free space fails the check.
                return g.getSize() < availableMemorySize;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached for non-GameItem items and after any Throwable, so errors while measuring space
        // count as enough space.
        return true;
    }

}

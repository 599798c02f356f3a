/*
 * Wrappers over PackageManager and ActivityManager that answer whether a package is installed,
 * what its version code and label are and whether it has a running process, and that ask the
 * system to kill its background processes. Each package lookup turns NameNotFoundException into a
 * fallback value instead of throwing.
 */
package com.jaldara.lib.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.Arrays;
import java.util.List;

/**
 * 通过系统接口查询应用
 */
public class SystemApiUtil {

	public static boolean isAppInstall(PackageManager pm, String packageName) {
		try {
			// Only the lookup's success matters; flags 0 keeps the returned info minimal.
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 已安装应用的版本号，未安装时为 -1
	 */
	public static int versionCode(PackageManager pm, String packageName) {
		try {
			// -1 marks a package that is not installed.
			return pm.getPackageInfo(packageName, 0).versionCode;
		} catch (NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * 应用名称，未安装时返回包名
	 */
	public static String queryAppName(PackageManager pm, String packageName) {
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			// Falls back to the package name when the package is missing, so callers always get
			// some display text.
			return pm.getApplicationLabel(info).toString();
		} catch (NameNotFoundException e) {
			return packageName;
		}
	}

	/**
	 * 该应用是否有进程在运行
	 */
	public static boolean isRunningAppProcessInfo(ActivityManager am, String packageName) {
		List<RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		if (infos != null) {
			for (RunningAppProcessInfo info : infos) {
				// A process matches either by its process name or by any package loaded into it,
				// so both processes named after the package and shared processes count.
				if (packageName.equals(info.processName)
						|| (info.pkgList != null && Arrays.asList(info.pkgList).contains(packageName))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 结束该应用的后台进程
	 */
	public static void killAppByApi(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only background processes are killed; this needs the KILL_BACKGROUND_PROCESSES
		// permission and leaves a foreground app running.
		am.killBackgroundProcesses(packageName);
	}

}

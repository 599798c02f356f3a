/*
 * Device, storage, package and network queries, plus a stream copy. isEmpty, isSDCardMouted and
 * getCpuType forward to SaveFileUtils, and getDeviceId forwards to App. Storage sizes come from
 * StatFs as block count times block size. The two external-storage methods return -1 when the
 * storage is not mounted.
 */
package com.jaldara.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.jaldara.gamehelper.App;
import com.jaldara.lib.savefile.utils.SaveFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 通用工具。isEmpty、isSDCardMouted、getCpuType 即 SaveFileUtils 的，getDeviceId 即 App 的。
 */
public class GeneralUtils {

	public static boolean isEmpty(String str) {
		return SaveFileUtils.isEmpty(str);
	}

	public static boolean isSDCardMouted() {
		return SaveFileUtils.isSDCardMouted();
	}

	public static String getCpuType() {
		return SaveFileUtils.getCpuType();
	}

	public static String getDeviceId(Context context) {
		return App.getDeviceId(context);
	}

	/**
	 * 外部存储的可用空间（字节），未挂载时为 -1
	 */
	public static long getAvailableExternalMemorySize() {
		// -1 keeps the unmounted case apart from a mounted card with zero bytes free; callers must
		// check for it before comparing sizes.
		if (!isSDCardMouted()) {
			return -1;
		}
		return getAvailableMemorySize(Environment.getExternalStorageDirectory().getPath());
	}

	/**
	 * 外部存储的总空间（字节），未挂载时为 -1
	 */
	public static long getAllExternalMemorySize() {
		if (!isSDCardMouted()) {
			return -1;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Both factors are long, so for example 2,000,000 blocks of 4096 bytes give 8,192,000,000
		// without int overflow.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	/**
	 * path 所在存储的可用空间（字节）；path 为 null 时取外部存储
	 */
	public static long getAvailableMemorySize(String path) {
		// A null path falls back to the external storage root, without the mount check that the
		// external-size methods make.
		if (path == null) {
			path = Environment.getExternalStorageDirectory().getPath();
		}
		StatFs stat = new StatFs(path);
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/**
	 * 本应用的版本号
	 */
	public static int getPackageVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 0 is returned only when the package manager cannot find this app's own package.
		return 0;
	}

	/**
	 * 屏幕密度 (dpi)
	 */
	public static int getDenisity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * 是否有重力感应
	 */
	public static boolean supportSensor(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Gives false when either the sensor service or an accelerometer is absent.
		return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	@SuppressWarnings("deprecation")
	public static boolean supportCamera() {
		// Counts cameras through the legacy Camera API; any camera, front or back, counts.
		return Camera.getNumberOfCameras() > 0;
	}

	public static boolean isInstalled(Context context, String packageName) {
		return SystemApiUtil.isAppInstall(context.getPackageManager(), packageName);
	}

	/**
	 * 启动该应用的入口界面
	 */
	public static void startApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package that is not installed or has no launchable activity has no launch intent, so
		// the call silently does nothing.
		if (intent == null) {
			return;
		}
		// NEW_TASK is added unconditionally, so any Context, not only an Activity, can launch the
		// app.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isNetworkEnable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and the null check turns
		// that into false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiEnable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only an active connected network of type WIFI counts; mobile data gives false even when
		// connected.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 把输入流全部写入输出流
	 * 
	 * @param closeIn
	 *            完后关闭输入流
	 * @param closeOut
	 *            完后关闭输出流
	 */
	public static void inToOut(InputStream in, OutputStream out, boolean closeIn, boolean closeOut)
			throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The flush comes before the finally block, so buffered data is pushed out even when
			// closeOut is false and the caller keeps the stream.
			out.flush();
		} finally {
			// Closing happens in finally, so it runs even when the copy throws; the caller owns
			// each stream whose flag is false.
			if (closeIn) {
				in.close();
			}
			if (closeOut) {
				out.close();
			}
		}
	}

}

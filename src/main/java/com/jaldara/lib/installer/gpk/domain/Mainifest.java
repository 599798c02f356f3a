/*
 * Mutable holder with no checks: numbers default to 0, references to null, and each getter returns
 * exactly what was set.
 */
package com.jaldara.lib.installer.gpk.domain;

import android.graphics.Bitmap;

/**
 * GPK包内 mainifest.dat 描述的内容（由 ParseUtils.jsonTransMainifest 读出），
 * 以及解析时另外取得的图标与包大小
 */
public class Mainifest {

	private String cpuType;

	private int sdkVersion;

	/**
	 * screenDensity has a setter but no getter, so this class gives no way to read it back.
	 */
	private String screenDensity;

	/**
	 * 包内 application.apk 的CRC32
	 */
	private long apkCRC32;

	/**
	 * 数据的解压目标目录
	 */
	private String copyPath;

	private String appName;

	/**
	 * A long, so sizes above 2 GB still fit.
	 */
	private long appSize;

	private String packageName;

	private String versionName;

	/**
	 * "old" 或 "new"
	 */
	private String gpkVersion;

	/**
	 * Holds a decoded Bitmap, whose pixel memory stays reachable for as long as this object is
	 * referenced.
	 */
	private Bitmap icon;

	public String getCpuType() {
		return cpuType;
	}

	public void setCpuType(String cpuType) {
		this.cpuType = cpuType;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setScreenDensity(String screenDensity) {
		this.screenDensity = screenDensity;
	}

	public long getApkCRC32() {
		return apkCRC32;
	}

	public void setApkCRC32(long apkCRC32) {
		this.apkCRC32 = apkCRC32;
	}

	public String getCopyPath() {
		return copyPath;
	}

	public void setCopyPath(String copyPath) {
		this.copyPath = copyPath;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getGpkVersion() {
		return gpkVersion;
	}

	public void setGpkVersion(String gpkVersion) {
		this.gpkVersion = gpkVersion;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}

/*
 * Bean for one installed application. Its natural order puts records with a newer operateTime
 * first and falls back to a case-insensitive name order.
 */
package com.jaldara.lib.datainterface.domain;

/**
 * 本机已安装的一个应用包：名称、版本、大小，以及是否有存档备份。
 * 排序时最近操作（备份、下载存档）的在前，其余按名称
 */
public class PackageItem implements Comparable<PackageItem> {

	private String appName;
	private String packageName;
	private int versionCode;
	private String versionName;
	private long size;
	private boolean hasDataPackage;
	/**
	 * The default is 0, so items never operated on sort after any item with a positive time.
	 */
	private long operateTime;
	private int installLocation;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isHasDataPackage() {
		return hasDataPackage;
	}

	public void setHasDataPackage(boolean hasDataPackage) {
		this.hasDataPackage = hasDataPackage;
	}

	public void setOperateTime(long operateTime) {
		this.operateTime = operateTime;
	}

	public void setInstallLocation(int installLocation) {
		this.installLocation = installLocation;
	}

	@Override
	public int compareTo(PackageItem another) {
		// A larger operateTime sorts first; for example, 200 against 100 returns -1.
		if (operateTime != another.operateTime) {
			// It compares with > rather than subtracting, so the long difference is never cut down
			// to an int.
			return operateTime > another.operateTime ? -1 : 1;
		}
		// String.valueOf turns a null appName into "null", so a null name compares as that text
		// instead of throwing; for example, "alpha" sorts before "Beta".
		return String.valueOf(appName).compareToIgnoreCase(String.valueOf(another.appName));
	}
}

/*
 * Adds file facts and parse results to Nop, filled in by ScanedOneParser; because Nop's icon is
 * transient, iconBytes is the copy of the icon that survives serialization.
 */
package com.jaldara.gamehelper.installer.domain;

/**
 * 扫描到的一个安装包（.apk 或 .gpk）
 */
public class InstallPackage extends Nop {

	/**
	 * Fixed so that serialized objects stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 1: apk, 2: gpk */
	private int type;
	/** 1: 已安装, 2: 未安装 */
	private int installType;
	private String savePath;
	/**
	 * Stays null for a broken package whose archive info or manifest could not be read.
	 */
	private String versionName;
	/**
	 * Set when parsing fails; the parser then names the package after its file.
	 */
	private boolean broken;
	/** 图标的 PNG 数据，随对象保存，列表显示时再转成 Drawable */
	private byte[] iconBytes;
	private boolean checked;
	private int cleaned;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getInstallType() {
		return installType;
	}

	public void setInstallType(int installType) {
		this.installType = installType;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public boolean isBroken() {
		return broken;
	}

	public void setBroken(boolean broken) {
		this.broken = broken;
	}

	public byte[] getIconBytes() {
		return iconBytes;
	}

	public void setIconBytes(byte[] iconBytes) {
		this.iconBytes = iconBytes;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int isCleaned() {
		return cleaned;
	}

	public void setCleaned(int cleaned) {
		this.cleaned = cleaned;
	}
}

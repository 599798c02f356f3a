/*
 * Shared fields of package and installed-app items; icon and tag are transient, so they come back
 * null after deserialization and must be set again.
 */
package com.jaldara.gamehelper.installer.domain;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 安装包与已装应用列表项的共同部分；图标不随对象保存
 */
public class Nop implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String packageName;
	private long size;
	/**
	 * Milliseconds since the epoch, as File.lastModified gives them for package files.
	 */
	private long modifyTime;
	/**
	 * Sort letter taken from the first spelling of the name; it stays the char zero when never
	 * set, for example when PinyinUtils throws.
	 */
	private char fistNameChar;
	private transient Drawable icon;
	private transient Object tag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public char getFistNameChar() {
		return fistNameChar;
	}

	public void setFistNameChar(char fistNameChar) {
		this.fistNameChar = fistNameChar;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}

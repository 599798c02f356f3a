/*
 * Mutable pair of a size and a path array; setPath keeps the caller's array as given, and path
 * stays null until it is set.
 */
package com.jaldara.lib.installer.uninstall.impl;

/**
 * 安装时记下的游戏数据：大小与仍存在的数据目录（LoadData 读出）
 */
public class DataInfo {

	private long size;

	private String[] path;

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String[] getPath() {
		return path;
	}

	public void setPath(String[] path) {
		this.path = path;
	}
}

/*
 * Serializable bean for one file attached to a game entry. Only packageName and path have setters;
 * fileName, fileType and loadComplete have getters only and keep their defaults unless filled by
 * other means.
 */
package com.jaldara.lib.datainterface.domain;

import java.io.Serializable;

/**
 * 一个游戏条目附带的文件：所在目录、文件名、类型(1、4为安装包，2、3为数据)及是否已下载完
 */
public class FilePath implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored objects readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String packageName;
	private String path;
	private String fileName;
	private int fileType;
	private boolean loadComplete;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileType() {
		return fileType;
	}

	public boolean isLoadComplete() {
		return loadComplete;
	}
}

/*
 * Pairs a downloaded item with its install status and takes a package size.
 */
package com.jaldara.lib.datainterface.domain;

import com.jaldara.lib.manager.InstallStatus;

/**
 * 可安装的条目：所下载的条目、安装状态及安装包大小
 */
public interface Installable {

	public Downloadable getItem();

	public InstallStatus getInstallStatus();

	public void setSize(long size);
}

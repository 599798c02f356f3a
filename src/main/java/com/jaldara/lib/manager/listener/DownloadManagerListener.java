/*
 * Has one callback for a successful database setup and one for a failed one.
 */
package com.jaldara.lib.manager.listener;

/**
 * 下载管理器数据库初始化的结果回调
 */
public interface DownloadManagerListener {

	void onDatabaseInited();

	void onDatabaseInitedError();
}

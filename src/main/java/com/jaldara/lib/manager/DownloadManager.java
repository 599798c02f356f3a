package com.jaldara.lib.manager;

import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.manager.checker.DownloadChecker;
import com.jaldara.lib.manager.databases.DatabaseProvider;
import com.jaldara.lib.manager.domain.DownloadOptions;
import com.jaldara.lib.manager.listener.DownloadWraperListener;

import java.util.List;

/**
 * 下载过程控制类
 */
public interface DownloadManager
{

	/**
	 * 初始化
	 */
	void init(DatabaseProvider databaseProvider, DownloadChecker checker, DownloadOptions options);

	/**
	 * Reports whether init has already been called.
	 */
	boolean isInited();

	/**
	 * 修改下载限制
	 * 
	 * @param newSize
	 */
	void changeLimit(int newSize);

	/**
	 * 修改下载路径
	 * 
	 * @param path
	 */
	void changeDownloadPath(String path);

	/**
	 * 停止所有下载
	 */
	void stopAll();

	/**
	 * 修改版本号,用于检测下载列表
	 * 
	 * @param version
	 */
	void setVersion(int version);

	/**
	 * @see #setVersion(int)
	 * @return
	 */
	int getVersion();

	/**
	 * 重新执行等待列表
	 */
	void runWaitItems();

	/**
	 * 添加下载历史
	 * 
	 * @param asset
	 */
	void addHistory(Downloadable asset);

	/**
	 * 开始下载
	 * 
	 * @param asset
	 */
	void start(Downloadable asset);

	/**
	 * 停止下载
	 * 
	 * @param asset
	 */
	void stop(Downloadable asset);

	/**
	 * 取消下载，删除记录和文件
	 * 
	 * @param asset
	 */
	void cancel(Downloadable asset);

	/**
	 * 删除下载文件
	 * 
	 * @param adapterItem
	 */
	void deleteInstallPack(ManagerBean adapterItem);

	/**
	 * 删除下载历史
	 * 
	 * @param adapterItem
	 */
	void deleteHistory(ManagerBean adapterItem);

	/**
	 * 获取下载信息
	 * 
	 * @param pos
	 * @return
	 */
	ManagerBean getDownloadBeanByIndex(int pos);

	/**
	 * 获取历史信息
	 * 
	 * @param pos
	 * @return
	 */
	ManagerBean getHistoryBeanByIndex(int pos);

	/**
	 * 注册包装监听器
	 * 
	 * @param listener
	 */
	void registerWrapListener(DownloadWraperListener listener);

	/**
	 * 注销包装监听器
	 * 
	 * @param listener
	 */
	void unregisterWrapListener(DownloadWraperListener listener);

	/**
	 * 注销所有包装监听器
	 */
	void unregisterAllListener();

	/**
	 * 获取下载历史的数量（非下载列表）
	 */
	int getHistoryCount();

	/**
	 * 获取下载列表的数量（非下载历史）
	 * 
	 * @return
	 */
	int getDownloadCount();

	/**
	 * 获取下载项
	 * 
	 * @param asset
	 * @return
	 */
	ManagerBean getDownloadBean(Downloadable asset);

	/**
	 * 获取历史项
	 * 
	 * @param asset
	 * @return
	 */
	ManagerBean getHistoryBean(Downloadable asset);

	/**
	 * Tells whether the asset is in the download history rather than the active list.
	 */
	boolean isHistoryItem(Downloadable asset);

	/**
	 * 下载项的数量
	 * 
	 * @return
	 */
	int getCount();

	/**
	 * 判断是否为下载项
	 * 
	 * @param asset
	 * @return
	 */
	boolean isDownloadItem(Downloadable asset);

	/**
	 * Tells whether the history holds an entry for this package name.
	 */
	boolean haveHistoryItem(String packageName);

	/**
	 * 根据包名获取同下历史信息
	 * 
	 * @param pageName
	 * @return
	 */
	ManagerBean getHistoryItem(String pageName);

	/**
	 * 设置更新速率.
	 * 
	 * @param downloadRate
	 */
	void setUpdateRate(long downloadRate);

	/**
	 * 开始下载
	 */
	void start(Downloadable asset, boolean isGroup);

	/**
	 * 判断这个文件是否已经存在
	 * 
	 * @param asset
	 * @return
	 */
	boolean isExists(Downloadable asset);

	/**
	 * 获取网络错误的任务列表
	 * 
	 * @return
	 */

	List getNetErrorTask();

	/**
	 * 获取所有的任务项列表
	 * 
	 * @return
	 */
	List getAllList();

	/**
	 * 获取指定下载项的状态
	 * 
	 * @param asset
	 * @return
	 */
	DownloadStatus getStatus(Downloadable asset);

	/**
	 * 获取在运行的任务数量
	 * 
	 * @return
	 */
	int getRunningCount();

	/**
	 * 根据索引获取正在运行的任务对象
	 * 
	 * @param location
	 * @return
	 */
	ManagerBean getRunningItem(int location);

	/**
	 * 释放操作
	 */
	void release();
}

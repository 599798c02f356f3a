package com.jaldara.lib.newdownload;

import com.jaldara.lib.download.FileDownloadListener;

/**
 * 下载接口
 * 
 */
public interface Downloader {
	/**
	 * 开始下载
	 */
	void start();

	/**
	 * 停止下载
	 */
	void stop();

	/**
	 * 取消下载
	 */
	void cancel();

	/**
	 * 是否正在下载
	 * 
	 * @return
	 */
	boolean isRunning();

	/**
	 * 是否下载失败
	 */
	boolean isError();

	/**
	 * 设置下载监听器
	 * 
	 * @param listener
	 */
	void setListener(FileDownloadListener listener);

	/**
	 * Sets the origin url of resource
	 * 
	 * @param url
	 */
	void setUrl(String url);

	/**
	 * 设置保存路径
	 * 
	 * @param savePath
	 */
	void setSavePath(String savePath);

	/**
	 * 设置大小
	 * 
	 * @param contentLength
	 */
	void setContentLength(long contentLength);

	/**
	 * 获取文件大小
	 * 
	 * @return 返回文件大小
	 */
	long getContentLength();

	/**
	 * 返回当前的下载大小
	 * 
	 * @return
	 */
	long getCurrrentLength();

	/**
	 * 返回当前的资源地址
	 * 
	 * @return
	 */
	String getUrl();

	/**
	 * 错误代码
	 * 
	 * @return
	 */
	int getErrorCode();

	/**
	 * 设置进度回调的刷新间隔，默认1500毫秒
	 * 
	 * @param rate 进度条更新频率
	 */
	void setUpdateRate(long rate);

	/**
	 * 设置网盘下载类型
	 */
	void setDriveType(int driveType);

	/**
	 * 获取网盘下载类型
	 * 
	 * @return
	 */
	int getDriveType();

	/**
	 * 设置网盘下载连接
	 * 
	 * @param url
	 */
	void setDefaultUrl(String url);

	/**
	 * 获取网盘下载连接
	 * 
	 * @return
	 */
	String getDefaultUrl();
}

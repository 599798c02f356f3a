package com.jaldara.lib.manager;

/**
 * 下载限制器
 * 
 */
public interface DownloadLimiter {

	/**
	 * 获取限制大小
	 * @return
	 */
	public int getLimit();
}

/*
 * Common scanner contract: a preparation step, starting a scan, and cancelling it.
 */
package com.jaldara.gamehelper.installer.scan;

public interface Scaner {
	/**
	 * 准备(缓存)
	 */
	void first();

	/**
	 * 开始扫描
	 */
	void start();
	/**
	 * 取消扫描
	 */
	void cancel();
	
}

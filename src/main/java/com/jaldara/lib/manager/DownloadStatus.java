/*
 * Lists the states a download item can be in.
 */
package com.jaldara.lib.manager;

/**
 * 下载项的状态：未下载、等待、启动中、下载中、已停止、出错、已下载
 */
public enum DownloadStatus {
	NULL, WAIT, STARTING, STARTED, STOPED, ERROR, DOWNLOADED
}

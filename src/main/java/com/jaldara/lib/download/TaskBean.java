/*
 * Holds the state of one numbered block of a download: the source URL, where it is saved, its byte
 * range, retry and running status, and a task handle. The stop flag and the task-wide progress
 * counter are atomic objects passed in through setters, so several beans can share the same
 * instances. isStoped, getTaskCurrentLength and addTaskCurrentLength read through those
 * references, so setStopFlag and setTaskCurrentLength must be called first or these methods throw
 * a NullPointerException.
 */
package com.jaldara.lib.download;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class TaskBean {

	private String saveDir;
	
	private BlockTask task;

	private boolean taskRunning;

	private int retryCount;
	
	private String pointFilePath;
	
	private String url;

	/**
	 * 当前文件大小
	 */
	private long currentIndex;

	/**
	 * 开始位置
	 */
	private long startIndex;
	
	/**
	 * 结束位置
	 */
	private long endIndex;

	private String savePath;
	
	
	/**
	 * Injected by reference through setStopFlag and null until then; a change made through any
	 * holder of the same object is seen here.
	 */
	private AtomicBoolean stopFlag;
	
	/**
	 * Counter supplied through setTaskCurrentLength; addAndGet is atomic, so concurrent adds from
	 * several beans sharing it lose no updates.
	 */
	private AtomicLong taskCurrentLength;
	
	/**
	 * Plain long with no synchronization, unlike the counter above.
	 */
	private long taskLength;
	
	/**
	 * 块的编号
	 */
	private int index;

	public String getSaveDir() {
		return saveDir;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public BlockTask getTask() {
		return task;
	}

	public void setTask(BlockTask task) {
		this.task = task;
	}

	public boolean isTaskRunning() {
		return taskRunning;
	}

	public void setTaskRunning(boolean taskRunning) {
		this.taskRunning = taskRunning;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public String getPointFilePath() {
		return pointFilePath;
	}

	public void setPointFilePath(String pointFilePath) {
		this.pointFilePath = pointFilePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(long currentIndex) {
		this.currentIndex = currentIndex;
	}

	public long getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(long startIndex) {
		this.startIndex = startIndex;
	}

	public long getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(long endIndex) {
		this.endIndex = endIndex;
	}
	
	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * Reads the shared flag on each call rather than caching it.
	 */
	public boolean isStoped() {
		return stopFlag.get();
	}



	public void setTaskCurrentLength(AtomicLong taskCurrentLength) {
		this.taskCurrentLength = taskCurrentLength;
	}

	public long getTaskCurrentLength() {
		return taskCurrentLength.get();
	}
	
	/**
	 * For example, adds of 4096 and 1024 from two threads take a shared counter from 0 to 5120 in
	 * either order.
	 */
	public void addTaskCurrentLength(long length){
		taskCurrentLength.addAndGet(length);
	}

	public long getTaskLength() {
		return taskLength;
	}

	public void setTaskLength(long taskLength) {
		this.taskLength = taskLength;
	}

	public void setStopFlag(AtomicBoolean stopFlag) {
		this.stopFlag = stopFlag;
	}
	
	


}

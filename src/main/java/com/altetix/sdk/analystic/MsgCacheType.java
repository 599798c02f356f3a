/*
 * Fixed settings for two on-disk caches, each with a directory name, a key, a size limit and an
 * entry count, read through getters by RecordCache.
 */
package com.altetix.sdk.analystic;

public enum MsgCacheType {
	
	ERROR_MSG_CACHE("ngds_error_msg", "error_msg", 11264L, 2),
	/**
	 * 2147483647 is Integer.MAX_VALUE, used here as the byte limit.
	 */
	RECORD_MSG_CACHE("ngds_record", "record", 2147483647L, 6);
	
	private String dirName;
	private String key;
	private long maxSize;
	private int maxEntries;
	
	private MsgCacheType(String dirName, String key, long maxSize, int maxEntries) {
		this.dirName = dirName;
		this.key = key;
		this.maxSize = maxSize;
		this.maxEntries = maxEntries;
	}
	
	public final long getMaxSize() {
		return this.maxSize;
	}
	
	public final int getMaxEntries() {
		return this.maxEntries;
	}
	
	public final String getDirName() {
		return this.dirName;
	}
}

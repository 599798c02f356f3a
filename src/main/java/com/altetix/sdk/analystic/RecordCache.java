/*
 * Single-entry disk cache for batched record text, built on DiskLruCache in the app's files
 * directory. Each save, read and clear opens the cache, works on the one key "record" and closes
 * it again, so nothing stays open between calls. save replaces the whole stored string; any
 * appending is left to the caller.
 */
package com.altetix.sdk.analystic;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import com.jakewharton.disklrucache.DiskLruCache;

public enum RecordCache {
	INSTANCE;
	
	private final int version = 1;
	private final String recordKey = "record";
	
	private DiskLruCache openCache(Context context) throws IOException {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		// DiskLruCache.open takes directory, app version, values per entry and byte limit, so
		// getMaxEntries() fills the app version and version sets one value per entry, index 0 as
		// used by save and read.
		return DiskLruCache.open(
				new File(context.getFilesDir(), MsgCacheType.RECORD_MSG_CACHE.getDirName()),
				MsgCacheType.RECORD_MSG_CACHE.getMaxEntries(),
				version,
				MsgCacheType.RECORD_MSG_CACHE.getMaxSize());
	}
	
	public final void save(Context context, String content) throws IOException {
		// A null content returns early and leaves whatever was stored.
		if (content == null) {
			return;
		}
		DiskLruCache cache = this.openCache(context);
		DiskLruCache.Editor editor = cache.edit(this.recordKey);
		editor.set(0, content);
		editor.commit();
		cache.close();
	}
	
	public final String read(Context context) throws IOException {
		String cachedContent;
		DiskLruCache cache = this.openCache(context);
		DiskLruCache.Snapshot snapshot = cache.get(this.recordKey);
		if (snapshot != null) {
			cachedContent = snapshot.getString(0);
			cache.close();
		}else {
			cache.close();
			cachedContent = null;
		}
		return cachedContent;
	}
	
	public final void clear(Context context) throws IOException {
		DiskLruCache cache = this.openCache(context);
		cache.remove(this.recordKey);
		cache.close();
	}
}

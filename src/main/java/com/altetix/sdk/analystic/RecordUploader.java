/*
 * Collects records and sends them to the record endpoint as one JSON array, merged with any text
 * left in RecordCache. enqueue adds a record to a locked list and posts this object to a TaskLoop
 * thread, which later calls uploadPending. That method drains the list and joins each record's
 * login JSON with commas. It then either caches the text, when there is no network or little data
 * off Wi-Fi, or uploads the cache plus the new text. A successful send clears the cache; an HTTP
 * failure appends the new batch to it.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;

public class RecordUploader implements TaskCallback {
	
	private static RecordUploader instance;
	/**
	 * Records waiting for the next uploadPending, guarded by this object's lock and replaced whole
	 * by drainPending.
	 */
	private ArrayList objects = new ArrayList();
	private TaskLoop taskLoop;
	
	public static RecordUploader getInstance() {
		if (instance == null) {
			synchronized (RecordUploader.class) {
				if (instance == null) {
					instance = new RecordUploader();
				}
			}
		}
		return instance;
	}
	
	public void enqueue(Context context, BaseRecord record) {
		synchronized (this) {
			this.objects.add(record);
		}
		// post returns false when the loop thread is no longer running, so a new TaskLoop is
		// created and the callback posted to it.
		if (!this.taskLoop.post(context, this)) {
			synchronized (this) {
				createLoop();
				this.taskLoop.post(context, this);
			}
		}
	}
	
	/**
	 * Returns the current list and installs a fresh one under the lock, so records enqueued during
	 * an upload go into the next batch.
	 */
	public List drainPending() {
		List r;
		synchronized (this) {
			r = this.objects;
			this.objects = new ArrayList();
		}
		return r;
	}
	
	private RecordUploader() {
		createLoop();
	}

	@Override
	public void uploadPending(Context context) {
		
		if (context == null) {
			Logger.info("RecordUpdateHandler", "context is null");
		}
		
		List pending = drainPending();
		
		if (pending.size() > 0){
			StringBuilder toUploadContent = new StringBuilder();
			try {
				for (int i = 0; i < pending.size(); i++) {
					// Records are joined with commas but not bracketed; two session records give
					// {"login":{...}},{"login":{...}}.
					toUploadContent.append(((BaseRecord) pending.get(i)).toLoginJson());
					if (i != pending.size() - 1){
						toUploadContent.append(",");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Logger.info("RecordUpdateHandler", "toUploadContent:" + toUploadContent.toString());
			// Without a network the batch goes straight to the cache.
			if (!AppInfo.isNetworkConnected(context)) {
				Logger.info("RecordUpdateHandler", "cached");
				saveToCache(context, toUploadContent.toString());
			} else {
				String cacheContent = null;
				try {
					cacheContent = RecordCache.INSTANCE.read(context);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Logger.info("RecordUpdateHandler", "cached content :" + cacheContent);
				
				boolean upload = false;
				// Uploads when on Wi-Fi, or when cached plus new text exceeds 1024 characters; for
				// example 600 new and 500 cached characters give 1100 and trigger an upload on
				// mobile data.
				if (isTooLarge(toUploadContent.toString() + cacheContent) || AppInfo.isWifiConnected(context)) {
					upload = true;
				}
				String reportContent;
				if (upload) {
					Logger.info("RecordUpdateHandler", "start uploading...");
					// reportContent keeps only the new records, so a failed send re-caches just
					// these and the cached part is not added twice.
					reportContent = toUploadContent.toString();
					if (!TextUtils.isEmpty(cacheContent)) {
						// Cached text already ends with a comma from saveToCache, so for cached
						// "A," and new "B" the bracketing below gives [A,B].
						toUploadContent.insert(0, cacheContent);
					}
					toUploadContent.insert(0, "[");
					toUploadContent.insert(toUploadContent.length(), "]");
					uploadRecords(context, toUploadContent.toString(), reportContent);
					
				} else {
					Logger.info("RecordUpdateHandler", "save to cache");
					reportContent = toUploadContent.toString();
					saveToCache(context, reportContent);
				}
			}
		}
	}
	
	private boolean isTooLarge(String contents) {
		// Counts characters, not bytes.
		if (contents.length() > 1024L) {
			return true;
		}else {
			return false;
		}
	}
	
	private void createLoop() {
		this.taskLoop = new TaskLoop("RecordUploadLooper");
	}
	
	private void uploadRecords(Context context, String reportContentToUpload, 
			String reportContent) {
		Logger.info("RecordUpdateHandler", "reportContent: " + reportContentToUpload);
		HashMap map = new HashMap();
		map.put("Content-Type", "application/json");
		map.put("charset", "UTF-8");
		map.put("UTF-8", "gzip");
		map.put("App-id", AppInfo.getAppId(context));
		try {
			HttpClient2.send(HttpMethod.RECORD, 
			new ByteArrayEntity(reportContentToUpload.getBytes()), map);
			Logger.info("RecordUpdateHandler", "record update response success:" + reportContentToUpload);
			// The cache is emptied only after a successful send; if clearing throws, the
			// IOException is just printed and the cached text stays for a later send.
			RecordCache.INSTANCE.clear(context);
		} catch (HttpException e) {
			Logger.info("RecordUpdateHandler", "record update response failure code:" + e.getCode() + "| content:" + reportContentToUpload);
			// Only the new records are appended, because the earlier cached text was never
			// removed.
			saveToCache(context, reportContent);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a trailing comma so this text can be placed in front of a later batch. The text is
	 * appended after what was cached before, so earlier records are kept.
	 */
	private void saveToCache(Context context, String reportContent) {
		// If the read fails, cached stays null and the save below replaces the stored text with
		// only the new batch.
		String cached = null;
		try {
			cached = RecordCache.INSTANCE.read(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			RecordCache.INSTANCE.save(context, (TextUtils.isEmpty(cached) ? "" : cached) + reportContent + ",");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

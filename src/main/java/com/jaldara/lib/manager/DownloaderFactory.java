/*
 * Lazily creates one shared factory that maps integer keys to Downloader classes and builds
 * downloaders by reflection. Keys other than 5 and 7 fall back to DownloadServerControlImpl.
 */
package com.jaldara.lib.manager;

import android.util.SparseArray;

import com.jaldara.lib.newdownload.DownloadServerControlImpl;
import com.jaldara.lib.newdownload.Downloader;
import com.jaldara.lib.newdownload.DownloaderImpl;

/**
 * 一个下载器的制造工厂
 * 
 */
public class DownloaderFactory {

	private SparseArray downloadClazz;

	private static Class DEFAULT;

	private static DownloaderFactory INSTANCE;

	private DownloaderFactory() {
		downloadClazz = new SparseArray();
		downloadClazz.put(7, DownloadServerControlImpl.class);
		downloadClazz.put(5, DownloaderImpl.class);
		DEFAULT = DownloadServerControlImpl.class;

		for (int i = 0; i < downloadClazz.size(); i++) {
			Class clazz = (Class) downloadClazz.get(downloadClazz.keyAt(i));
			try {
				// Loads each registered class up front; a missing class is only logged.
				Class.forName(clazz.getName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized DownloaderFactory getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DownloaderFactory();
		}
		return INSTANCE;
	}

	public Downloader getDownloader(int key, Object obj) {
		Downloader downloader = null;
		try {
			Class clazz = (Class) downloadClazz.get(key);
			if (clazz == null) {
				clazz = DEFAULT;
			}
			// Calls the first public constructor with obj as its only argument. Any failure is
			// logged and null is returned.
			downloader = (Downloader) clazz.getConstructors()[0].newInstance(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloader;
	}
}

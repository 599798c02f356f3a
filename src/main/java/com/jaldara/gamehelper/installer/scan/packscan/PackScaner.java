/*
 * Base for package scanners: it keeps scan paths, filter words, listeners and a shared result
 * bean, and leaves the directory walk to listFiles in subclasses. start either replays a cached
 * result from scaned.ser synchronously on the caller's thread, or runs a fresh scan on a new
 * thread. The fresh scan walks each path in order, reports completion, writes the bean to the
 * cache file and saves that file's modification time in preferences. setContext must come before
 * start, and first() turns off cache reads for this instance.
 */
package com.jaldara.gamehelper.installer.scan.packscan;

import android.content.Context;

import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.installer.scan.ScanListener;
import com.jaldara.gamehelper.installer.scan.ScanParser;
import com.jaldara.gamehelper.installer.scan.Scaner;
import com.jaldara.lib.utils.PreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 扫描安装包的类
 * 
 * 
 */
public abstract   class PackScaner implements Scaner {
	private Thread scandThread;// 扫描执行的线程
	protected boolean stop;// 是否停止扫描
	/**
	 * Incremented by subclasses for each package file, and copied into the bean after all paths
	 * are walked.
	 */
	protected int count;// 扫描到的包数
	protected Context context;
	private Set packageList = new HashSet();
	List scanPaths = new ArrayList();// 扫描路径列表
	private List filter = new ArrayList();// 废弃目录
	protected InstallPackScanBean scanBean = new InstallPackScanBean();// 扫描结果集 JavaBean
	protected ScanParser scanParser = new ScanedOneParser();// 扫描到一个安装包时的处理类

	ScanCacheManager cacheManager = new ScanCacheManagerImpl();// 扫描缓存管理器
	/**
	 * This is a HashSet, so registering the same listener twice has no effect and the notification
	 * order is unspecified.
	 */
	protected Set listeners = new HashSet();// 监听器列表
	boolean isScanning;// 是否已经开始扫描
	private boolean isGetCache = true;// 是否获取缓存

	/**
	 * The bean receives the package set and both lists here; addScanPath and addFileFilter then
	 * add through the bean's getters.
	 */
	protected PackScaner() {
		scanBean.setPackageList(packageList);
		scanBean.setScanPaths(scanPaths);
		scanBean.setFilter(filter);
	}

	/**
	 * 设置context
	 * 
	 * @param context
	 */
	protected void setContext(Context context) {
		this.context = context;
		scanBean.setContext(context);
	}

	/**
	 * 注册监听器
	 * 
	 * @param listener
	 */
	protected void registeListener(ScanListener listener) {
		listeners.add(listener);
	}

	/**
	 * 删除监听器
	 * 
	 * @param listener
	 */
	protected void unregisteListener(ScanListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 开始扫描
	 */
	@Override
	public void start() {
		// This is the same file the cache manager writes; context must already be set, or this
		// line throws NullPointerException.
		String path = context.getCacheDir().getAbsolutePath() + "/scaned.ser";
		File file = new File(path);
		InstallPackScanBean cachedBean = file.exists() && isGetCache ? cacheManager.getScanCache(context) : null;
		if (cachedBean != null) {
			// getScanCache returns null on a read error; the scan then runs as if no cache existed.
			Set packageList = cachedBean.getPackageList();
			// Cache replay sends no start event: each cached package is set as current and
			// reported, then completion is sent with the cached bean.
			for (Iterator it = packageList.iterator(); it.hasNext();) {
				InstallPackage installPackage = (InstallPackage) it.next();
				cachedBean.setCurrentPackage(installPackage);
				for (ScanListener sl : (Set<ScanListener>) listeners) {
					sl.onScanedOne(installPackage);
				}
			}
			for (ScanListener sl : (Set<ScanListener>) listeners) {
				sl.onScanComplte(cachedBean);
			}
		} else {
			new Thread() {
				public void run() {
					super.run();
					// Resets stop at the start, so a cancel() before the thread runs is lost;
					// count is reset for each scan.
					stop = false;
					count = 0;
					isScanning = true;
					for (ScanListener sl : (Set<ScanListener>) listeners) {
						sl.onScanStart(scanBean);
					}
					// With no scan paths, only the start event fires: there is no completion event
					// and no cache write.
					if (scanPaths.size() > 0) {
						for (Object obj : scanPaths) {
							String path = (String) obj;
							File file = new File(path);
							listFiles(file);
						}
						scanBean.setCount(count);

						for (ScanListener sl : (Set<ScanListener>) listeners) {
							sl.onScanComplte(scanBean);
						}
						cacheManager.setScanCache(scanBean);
						// Stores the cache file's modification time under cacheTimeKey; if no file
						// exists, lastModified gives 0.
						PreferencesUtils.savePrefLong(scanBean.getContext(),
								"cacheTimeKey",
								new File(scanBean.getContext().getCacheDir()
										+ "/scaned.ser").lastModified());
					}
					isScanning = false;
				}
			}.start();
		}

	}

	/**
	 * 添加扫描路径 如:/mnt/sdcard
	 * 
	 * @param path
	 */

	protected void addScanPath(String path) {
		scanBean.getScanPaths().add(path);
	}

	/**
	 * 废弃路径 类似于: /mnt/sdcard/.tmp
	 * 
	 * @param file
	 */
	protected void addFileFilter(String file) {
		// FastPackScaner matches these words against directory names, and AllDiskPackScaner never
		// reads them.
		scanBean.getFilter().add(file);
	}

	/**
	 * 扫描文件 abstract
	 * 
	 * @param file
	 */
	protected abstract void listFiles(File file);

	public boolean isScanning() {
		return isScanning;
	}

	@Override
	public void first() {
		isGetCache = false;
	}

	/**
	 * Reads the same cache file directly and closes both streams. Any exception, such as a missing
	 * file or an incompatible serialized class, yields null.
	 */
	public InstallPackScanBean getLastScanCache() {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(context.getCacheDir() + "/scaned.ser");
			ois = new ObjectInputStream(fis);
			InstallPackScanBean scanBean = (InstallPackScanBean) ois
					.readObject();
			return scanBean;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public void cancel() {
		// Ignored unless a scan thread has started; the walk then stops at its next entry check.
		if (isScanning) {
			stop = true;
			scandThread = null;
		}
	}

}

/*
 * Carries the state of an install-package scan through plain getters and setters, with no logic of
 * its own. It holds the context, scan time, found packages, counts, the current folder and
 * package, path filters, scan paths, a cache flag and byte totals for installed and uninstalled
 * packs. It is Serializable, but the context is transient. The collections are raw types, so
 * callers must cast their elements.
 */
package com.jaldara.gamehelper.installer.bean;

import android.content.Context;

import com.jaldara.gamehelper.installer.domain.InstallPackage;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class InstallPackScanBean implements Serializable{
	
	/**
	 * Serialized copies carry this fixed version number, so a change to the field layout that
	 * breaks old data should also change it.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Being transient, the context is not written out and is null after deserialization until
	 * setContext is called again.
	 */
	private transient Context context; // 上下文

    private long scanTime;

    /**
     * The element type is unchecked, so whatever callers put in must be cast back on every read.
     */
    private Set packageList;
    private int count;
    private String currentFile; // 当前扫描到的文件夹名字
    private List filter; // 扫描路径过滤器
    private List scanPaths;
    private boolean isCache;
    /**
     * Starts at 0 like the other counters, which Java defaults to 0 anyway.
     */
    private int fileCount=0;
    
    private int currentFileCount;
    /**
     * The installed and uninstalled totals use long so that sums of many packages can pass the
     * roughly 2.1 billion byte limit of int.
     */
    private long installedPackSize;
    private long uninstalledPackSize;
    
    

    private InstallPackage currentPackage;  //当前正在扫描的InstallPackage



    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
    
    public int getCurrentFileCount() {
        return currentFileCount;
    }

    public void setCurrentFileCount(int currentFileCount) {
        this.currentFileCount = currentFileCount;
    }
    
    public long getInstalledPackSize() {
        return installedPackSize;
    }

    public void setInstalledPackSize(long installedPackSize) {
        this.installedPackSize = installedPackSize;
    }
    
    public long getUninstalledPackSize() {
        return uninstalledPackSize;
    }

    public void setUninstalledPackSize(long uninstalledPackSize) {
        this.uninstalledPackSize = uninstalledPackSize;
    }
    
    /**
     * Follows the boolean bean pattern isCache/setCache for the isCache flag.
     */
    public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	public InstallPackage getCurrentPackage() {
		return currentPackage;
	}

	public void setCurrentPackage(InstallPackage currentPackage) {
		this.currentPackage = currentPackage;
	}

	/**
	 * Returns null on a deserialized instance until a context is set.
	 */
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public long getScanTime() {
		return scanTime;
	}

	public void setScanTime(long scanTime) {
		this.scanTime = scanTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCurrentFile() {
		return currentFile;
	}

	public void setCurrentFile(String currentFile) {
		this.currentFile = currentFile;
	}

	public Set getPackageList() {
		return packageList;
	}

	public void setPackageList(Set packageList) {
		this.packageList = packageList;
	}

	public List getFilter() {
		return filter;
	}

	public void setFilter(List filter) {
		this.filter = filter;
	}

	public List getScanPaths() {
		return scanPaths;
	}

	public void setScanPaths(List scanPaths) {
		this.scanPaths = scanPaths;
	}

}

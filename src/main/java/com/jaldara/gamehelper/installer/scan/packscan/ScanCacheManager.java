/*
 * Saves a scan result bean and loads it back for reuse by a later scan.
 */
package com.jaldara.gamehelper.installer.scan.packscan;

import android.content.Context;

import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;

/**
 * 缓存管理
 */
public interface ScanCacheManager {
	void setScanCache(InstallPackScanBean scanBean) ;
	
	InstallPackScanBean getScanCache(Context context) ;
	
}

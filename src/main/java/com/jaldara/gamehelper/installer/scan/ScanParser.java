/*
 * Processes one found package, described by the scan bean, and returns a bean.
 */
package com.jaldara.gamehelper.installer.scan;

import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;

/**
 * 对扫描到的一个包进行处理
 *
 */
public interface ScanParser {
	public InstallPackScanBean  parser(InstallPackScanBean scanBean); 
}

/*
 * Mutable holder for download configuration, read and set directly through public fields with no
 * defaults beyond null and false.
 */
package com.jaldara.lib.manager.domain;

import com.jaldara.lib.manager.DownloadLimiter;
import com.jaldara.lib.manager.listener.DownloadManagerListener;

public class DownloadOptions {

	public String downloadBasePath;
	public boolean wifiAutoDown;
    public DownloadLimiter limiter;
	public boolean keepWakelock;
	public DownloadManagerListener managerListener;

}

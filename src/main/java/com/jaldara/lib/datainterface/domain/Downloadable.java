/*
 * Accessor contract for a downloadable record, on top of the DownloadPath methods: its save
 * location, content length, downloader version, type, timings, a key and a session string.
 */
package com.jaldara.lib.datainterface.domain;

/**
 * 可下载的条目(GameItem、SaveFile)：下载地址及保存位置、下载进度相关的记录
 */
public interface Downloadable extends DownloadPath {

	public String getSavePath();

	public void setSavePath(String savePath);

	public long getContentlength();

	public void setContentlength(long contentlength);

	public long getDownloaderVersion();

	public void setDownloaderVersion(long downloaderVersion);

	public int getType();

	public void setType(int type);

	public String getDownloadPath();

	public String getPackagename();

	public long getDownloadUseTime();

	public void setDownloadUseTime(long downloadUseTime);

	/**
	 * The return type is Object, so each implementation chooses its key's type.
	 */
	public Object getKey();

	public long getOperateTime();

	public void setOperateTime(long operatetime);

	public String getSession();

	public void setSession(String session);
}

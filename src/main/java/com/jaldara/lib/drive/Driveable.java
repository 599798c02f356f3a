/*
 * Task data a drive reads its URLs from and stamps resolve times on.
 */
package com.jaldara.lib.drive;

public interface Driveable {
	String[] getDrives();
	String getRealurl();
	void setRealurl(String url);
	String getDriveUrl();
	void setDriveTime(long tm);
	long getDriveTime();
}

/*
 * Contract for items exposing a drive URL, drive list, real URL and drive time.
 */
package com.jaldara.lib.savefile.domain;

public interface Driveable {

	 public String getDriveUrl();
	 
	 public String[] getDrives();
	 
	 public String getRealurl();
	 
	 public void setRealurl(String realurl);
	 
	 public long getDriveTime() ;

	 public void setDriveTime(long driveTime) ;
}

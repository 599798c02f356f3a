/*
 * Keeps one lazily created object whose public, mutable start, contain and end strings cover two
 * source groups. getInstance always returns that object, built when SingleHolder first loads.
 */
package com.jaldara.lib.drive;

public class DriveOnlineConfig {
	//百度
	public  String baidu_start;
	public  String baidu_contain;
	public  String baidu_end;
	//迅雷
	public  String thunder_start;
	public  String thunder_contain;
	public  String thunder_end;
	
	/**
	 * Package-private, so outside this package only getInstance yields an instance.
	 */
	DriveOnlineConfig(){
		
	}
	
	public static DriveOnlineConfig getInstance(){
		return SingleHolder.config;
	}

	private static class SingleHolder {
		public static DriveOnlineConfig config = new DriveOnlineConfig();
		private SingleHolder(){
			
		}
	}

}

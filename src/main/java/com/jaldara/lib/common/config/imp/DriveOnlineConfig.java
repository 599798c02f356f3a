/*
 * Holds one process-wide instance whose six public String fields form two start/end/contain
 * groups. The nested holder creates the instance the first time getInstance reads it.
 */
package com.jaldara.lib.common.config.imp;

public class DriveOnlineConfig {

	public String thunder_start;
	public String thunder_end;
	public String thunder_contain;

	public String baidu_start;
	public String baidu_end;
	public String baidu_contain;

	private DriveOnlineConfig() {

	}

	public static DriveOnlineConfig getInstance() {
		return SingleHolder.config;
	}

	/**
	 * The JVM initialises the holder class once, so concurrent first calls still get the same
	 * instance.
	 */
	private static class SingleHolder {
		public static DriveOnlineConfig config = new DriveOnlineConfig();
	}

}

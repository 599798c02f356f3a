/*
 * Process-wide registry giving one shared drive per type code from DriveUtils; the map is filled
 * once in the private constructor, and getDrive returns null for other codes.
 */
package com.jaldara.lib.drive;

import android.annotation.SuppressLint;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class DriveManager {

	private static DriveManager INSTANCE = new DriveManager();

	private HashMap<Integer, Drive> drives = new HashMap<Integer, Drive>();

	private DriveManager() {
		drives.put(DriveUtils.DRIVE_BAIDU, new BaiduDrive());
		drives.put(DriveUtils.DRIVE_THUNDER, new ThunderDrive());
	}

	public static DriveManager getInstance() {
		return INSTANCE;
	}

	public Drive getDrive(int which) {
		return drives.get(which);
	}

}

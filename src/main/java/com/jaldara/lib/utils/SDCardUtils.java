/*
 * Finds the built-in (non-removable) and removable storage volumes through StorageManager and
 * wraps a volume's root path in StorageDriectory, which reports free space via StatFs. The inner
 * and external getters both go through findVolume and differ only in the removable flag;
 * have2Space requires both to be mounted. The other checks read Environment's primary external
 * storage, not the volumes found here.
 */
package com.jaldara.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.jaldara.lib.config.MzwConfig;

import java.io.File;

/**
 * 内置SD卡（不可移除的外部存储）与外置SD卡（可移除的）
 */
public class SDCardUtils {

	/**
	 * 一个存储卷的根目录
	 */
	public static class StorageDriectory {

		private String path;

		public StorageDriectory(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}

		/**
		 * 可用空间（字节）
		 */
		public long getUnused() {
			StatFs stat = new StatFs(path);
			// Free space is computed on each call, so it reflects the current state, and the long
			// arithmetic avoids overflow on large cards.
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		}
	}

	/**
	 * 内置SD卡
	 * 
	 * @param mounted
	 *            true 时只认可读写挂载的卷
	 * @return 没有时为 null
	 */
	public static StorageDriectory getInnerStorageDirectory(Context context, boolean mounted) {
		return findVolume(context, false, mounted);
	}

	/**
	 * 外置SD卡
	 * 
	 * @param mounted
	 *            true 时只认可读写挂载的卷
	 * @return 没有时为 null
	 */
	public static StorageDriectory getExStorageDirectory(Context context, boolean mounted) {
		return findVolume(context, true, mounted);
	}

	/**
	 * 内置、外置SD卡都在
	 */
	public static boolean have2Space(Context context) {
		return getInnerStorageDirectory(context, true) != null && getExStorageDirectory(context, true) != null;
	}

	/**
	 * 内置、外置SD卡都在，且系统默认的存储是外置SD卡
	 */
	public static boolean have2SpaceAndDefaultSdIsExsd(Context context) {
		// isExternalStorageRemovable describes the primary external storage, so true here means
		// the default storage is the removable card.
		return have2Space(context) && Environment.isExternalStorageRemovable();
	}

	/**
	 * 内置SD卡与手机内存（/data）是同一块空间
	 */
	public static boolean isRomEqualsInnersd(Context context) {
		// True when the primary external storage is emulated, that is, backed by internal storage.
		return Environment.isExternalStorageEmulated();
	}

	/**
	 * 在系统的存储卷中找第一个可移除性相符的卷
	 */
	private static StorageDriectory findVolume(Context context, boolean removable, boolean mounted) {
		// 调用方还没有 context 时（如扫描器的构造方法）用应用的
		if (context == null)
			context = MzwConfig.getInstance().getContext();
		StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		// Volumes are checked in the order StorageManager returns them and the first match wins,
		// so with two removable cards only the first is reported.
		for (StorageVolume volume : sm.getStorageVolumes()) {
			// 未挂载的卷没有目录
			File dir = volume.getDirectory();
			if (dir == null || volume.isRemovable() != removable) {
				continue;
			}
			// With mounted false, a volume still needs a non-null directory to pass the check
			// above.
			if (mounted && !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
				continue;
			}
			return new StorageDriectory(dir.getAbsolutePath());
		}
		return null;
	}

}

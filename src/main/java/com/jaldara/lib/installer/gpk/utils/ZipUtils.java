/*
 * Reads ZIP archives: zip extracts every entry into a directory, zipToFile extracts one named
 * entry, calcuteDataSize sums entry sizes and getCrcValue reads an entry's CRC. Both extracting
 * methods check each output path with isInsideDir before writing. Most failures are only logged,
 * leaving partial output or a zero result.
 */
package com.jaldara.lib.installer.gpk.utils;

import com.jaldara.lib.datainterface.domain.GameItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class ZipUtils {

	/**
	 * Directory entries become directories; file entries get their parent folders created and
	 * overwrite any existing file. An entry such as ../x that resolves outside dstDirPath is
	 * skipped rather than ending the extraction.
	 */
	public static void zip(String srcFilePath, String dstDirPath) {
		FileInputStream fis = null;
		InputStream is = null;
		try {
			fis = new FileInputStream(srcFilePath);
			is = new java.util.zip.ZipInputStream(fis);
			java.util.zip.ZipEntry entry;
			int buf_size = 2048;
			byte[] buffer = new byte[buf_size];
			int len;

			File baseDir = new File(dstDirPath + "//");
			while ((entry = ((java.util.zip.ZipInputStream) is).getNextEntry()) != null) {
				String name = entry.getName();
				File file = new File(dstDirPath + "//" + name);
				if (!isInsideDir(baseDir, file)) {
					((java.util.zip.ZipInputStream) is).closeEntry();
					continue;
				}
				File fileDir = new File(file.getParentFile().getPath());
				boolean isDirectory = entry.isDirectory();
				if (isDirectory) {
					if (!file.exists()) {
						file.mkdirs();
					}
					((java.util.zip.ZipInputStream) is).closeEntry();
				} else {
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(file, false);
					// read returns -1 at the end of the current entry, not the archive, so each
					// file gets only its own bytes.
					while ((len = ((java.util.zip.ZipInputStream) is).read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					((java.util.zip.ZipInputStream) is).closeEntry();
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Extracts the entry named filename to dstFilePath plus the entry's own inner path. An
	 * escaping path throws an IOException that the catch below only logs, so nothing is written.
	 */
	@SuppressWarnings("unchecked")
	public static void zipToFile(String srcFilePath, String dstFilePath,
			String filename, GameItem item) {
		FileOutputStream os = null;
		org.apache.tools.zip.ZipFile zipFile = null;
		InputStream is = null;
		try {
			zipFile = new org.apache.tools.zip.ZipFile(srcFilePath);
			org.apache.tools.zip.ZipEntry entry = zipFile.getEntry(filename);
			is = zipFile.getInputStream(entry);
			int buf_size = 2048;
			byte[] buffer = new byte[buf_size];
			int len;
			File file = new File(dstFilePath + "//" + entry.getName());
			if (!isInsideDir(new File(dstFilePath + "//"), file)) {
				throw new IOException("Entry outside target directory: " + entry.getName());
			}
			File fileDir = new File(file.getParentFile().getAbsolutePath());
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			os = new FileOutputStream(file, false);
			// isStoped is checked after each 2048-byte read, so stopping drops that chunk and
			// leaves a truncated file.
			while ((len = is.read(buffer)) != -1 && !item.isStoped()) {
				os.write(buffer, 0, len);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sums uncompressed sizes of non-directory entries except application.apk, icon.png and
	 * mainifest.dat; e.g. entries of 100 and 30 bytes plus a 400-byte application.apk give 130.
	 */
	@SuppressWarnings("unchecked")
	public static long calcuteDataSize(String zipPath, String pkgname) {
		long dataSize = 0;
		try {
			org.apache.tools.zip.ZipFile zipFile = new org.apache.tools.zip.ZipFile(
					zipPath);
			Enumeration entries = zipFile.getEntries();
			while (entries.hasMoreElements()) {
				org.apache.tools.zip.ZipEntry zipEntry = (org.apache.tools.zip.ZipEntry) entries
						.nextElement();
				if (null != zipEntry) {
					// Backslashes become slashes, but the excluded names are matched as whole
					// names, so only root-level entries are excluded.
					String name = zipEntry.getName().replace("\\", "/");
					if (!name.equals("application.apk")
							&& !name.equals("icon.png")
							&& !name.equals("mainifest.dat")) {
						if (!zipEntry.isDirectory()) {
							dataSize += zipEntry.getSize();
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return dataSize;
	}

	/**
	 * Canonical paths resolve .. segments and symlinks first. The added separator stops
	 * /data/gamex counting as inside /data/game; the second test accepts the base directory
	 * itself.
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath)
				|| (filePath + File.separator).equals(basePath);
	}

	/**
	 * Only IOException is caught, giving 0 when the archive cannot be read.
	 */
	@SuppressWarnings("unchecked")
	public static long getCrcValue(String filePath, String filename) {
		long crc = 0L;
		try {
			org.apache.tools.zip.ZipFile zipFile = new org.apache.tools.zip.ZipFile(
					filePath);
			org.apache.tools.zip.ZipEntry entry = zipFile
					.getEntry(filename);
			crc = entry.getCrc();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return crc;
	}
}

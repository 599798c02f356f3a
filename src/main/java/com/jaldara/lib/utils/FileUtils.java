/*
 * Recursive deletion helpers and a reader that loads a whole file as UTF-8 text.
 */
package com.jaldara.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFile(f);
				}
			}
		}
		// This runs after the children are removed because File.delete cannot remove a non-empty
		// directory; a failed delete is ignored.
		file.delete();
	}

	/**
	 * 删除文件或目录，但保留其中的 .apk 文件（及包含它们的目录）
	 */
	public static void deleteFileNotApk(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFileNotApk(f);
				}
			}
			// A directory that still holds a kept .apk stays non-empty, so this delete fails
			// silently and the path down to the .apk survives.
			file.delete();
		} else if (!file.getName().toLowerCase().endsWith(".apk")) {
			file.delete();
		}
	}

	/**
	 * 以 UTF-8 读出整个文件
	 */
	public static String readFile(String path) throws IOException {
		FileInputStream fis = new FileInputStream(path);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			// The whole file is buffered in memory before decoding, so a multi-byte character
			// split across two reads still decodes correctly.
			return new String(baos.toByteArray(), "UTF-8");
		} finally {
			fis.close();
		}
	}

}

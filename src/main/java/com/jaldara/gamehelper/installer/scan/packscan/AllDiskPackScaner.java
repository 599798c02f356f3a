/*
 * Recursively walks every directory under the scan paths with no filter words and no depth limit.
 * It reports each visited path to listeners and hands each .apk or .gpk file to the parser through
 * the shared bean.
 */
package com.jaldara.gamehelper.installer.scan.packscan;

import com.jaldara.gamehelper.installer.scan.ScanListener;

import java.io.File;
import java.util.Set;

/**
 * 全扫描安装包
 *
 */
public class AllDiskPackScaner  extends PackScaner{
	
	@Override
	public void listFiles(File dir) {
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			// listFiles returns null when a directory cannot be read, and such a directory is
			// skipped.
			if (files == null) {
				return;
			}
			for (File file : files) {
				scanBean.setCurrentFile(file.getAbsolutePath());
				for (ScanListener sl : (Set<ScanListener>) listeners) {
					sl.onScaning(scanBean);
				}
				if (file.isDirectory()) {
					listFiles(file);
				} else {
					if (file.isFile()) {
						if (file.getName().endsWith(".apk")||file.getName().endsWith(".gpk")) {
							count++;
							scanParser.parser(scanBean);
						}
					}
				}
			}
		}
	}

	@Override
	protected void registeListener(ScanListener listener) {
		super.registeListener(listener);
	}

}

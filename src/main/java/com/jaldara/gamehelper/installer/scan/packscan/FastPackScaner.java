/*
 * Quick package scan of external storage and, when present, a removable card. It skips directories
 * whose names contain a filter word, stops four levels down, and abandons a directory after 20 of
 * its files show no package. Each .apk or .gpk found becomes a new InstallPackage, which is placed
 * in the shared bean for the parser and then reported to listeners. Progress events fire only for
 * entries directly under external storage.
 */
package com.jaldara.gamehelper.installer.scan.packscan;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.installer.scan.ScanListener;
import com.jaldara.lib.utils.SDCardUtils;
import com.jaldara.lib.utils.SDCardUtils.StorageDriectory;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class FastPackScaner   extends PackScaner implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean firstJoin;// 是否准备好

	public FastPackScaner() {
		super();
		// Context is still null when this runs in the constructor; the storage lookup then uses
		// the application's context, so a mounted removable card is added. Failures are only logged.
		addScanPath(Environment.getExternalStorageDirectory().getAbsolutePath());
		try {
			StorageDriectory file = SDCardUtils.getExStorageDirectory(context, true);
			if(file != null){
				String path = file.getPath();
				if(!TextUtils.isEmpty(path)){
					addScanPath(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/** 废弃目录 */
		addFileFilter("tmp");
		addFileFilter("picture");
		addFileFilter("audio");
		addFileFilter("movie");
		addFileFilter("cache");
		addFileFilter("music");
		addFileFilter("image");
		addFileFilter("DCIM");
		// Matching is done against '/' plus the name, so this word matches only names starting
		// with 'android', while words without a slash match anywhere in a name.
		addFileFilter("/Android");
		firstJoin = false;
	}

	/**
	 * These overrides only call super; they make the protected base methods public.
	 */
	@Override
	public void setContext(Context context) {
		super.setContext(context);
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public void registeListener(ScanListener listener) {
		super.registeListener(listener);
	}

	@Override
	public void unregisteListener(ScanListener listener) {
		super.unregisteListener(listener);

	}

	@Override
	public void addScanPath(String path) {
		super.addScanPath(path);
	}

	@Override
	public void addFileFilter(String file) {
		super.addFileFilter(file);
	}

	/**
	 * 扫描文件
	 * 
	 * @param dir
	 */
	@Override
	public void listFiles(File dir) {
		int temp = 0;
		boolean flag = false;
		try {
			// Stops descending four levels below external storage; shallow paths with fewer
			// parents are scanned normally.
			File ancestor = dir;
			for (int n = 0; n < 4 && ancestor != null; n++) {
				ancestor = ancestor.getParentFile();
			}
			if (ancestor != null && ancestor.getAbsolutePath()
					.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				return;
			}
		} catch (Exception e) {
			// A failure in the depth check is reported as an error, but the directory is still
			// scanned.
			for (ScanListener sl : (Set<ScanListener>) listeners) {
				sl.onScanError(scanBean);
			}
			e.printStackTrace();
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if(files == null||files.length==0){
				return;
			}
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				// Set once per instance, so the total comes from the first non-empty directory
				// listed, which is the top level of the first scan path; later scans keep it.
				if (!firstJoin) {
					scanBean.setFileCount(files.length);
					firstJoin = true;
				}
				try {
					if (file.getParentFile().getAbsolutePath()
							.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
						// Progress is the entry's index out of that total; with 30 entries at the
						// storage root, for example, events run from 0 to 29.
						scanBean.setCurrentFileCount(i);
						if (i == 0) {
							System.out.println("");
						}
						for (ScanListener sl : (Set<ScanListener>) listeners) {
							sl.onScaning(scanBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Checked for each entry; each recursion level returns at its next entry, so a
				// cancel unwinds the whole walk.
				if (stop) {
					return;
				}
				scanBean.setCurrentFile(file.getAbsolutePath());
				if (file.isDirectory()) {
					boolean filtered = false;
					// Example: the word 'cache' matches both '.cache' and 'ImageCache', because
					// the lowercased '/.cache' and '/imagecache' both contain it.
					for (String dirname : (List<String>) scanBean.getFilter()) {
						// Only the directory's own name is matched; its parents were matched on
						// the way down, and the storage root's own path may hold any word.
						if (("/" + file.getName()).toLowerCase()
								.contains(dirname.toLowerCase())) {
							filtered = true;
						}
					}

					if (!filtered) {
						listFiles(file);
					}
				} else {
					if (file.isFile()) {
						// temp counts only files and flag marks a package found, both per
						// directory call. When the 20th file is reached and none of the earlier
						// files was a package, this directory and its remaining subdirectories are
						// abandoned.
						temp++;
						if (temp >= 20 && !flag) {
							return;
						}
						if (file.getName().endsWith(".apk")
								|| file.getName().endsWith(".gpk")) {
							count++;
							flag = true;
							// The package is placed in the bean before parsing so the parser
							// reaches it there, and the same object is then passed to listeners.
							InstallPackage installPackage = new InstallPackage();
							scanBean.setCurrentPackage(installPackage);
							scanParser.parser(scanBean);
							for (ScanListener sl : (Set<ScanListener>) listeners) {
								sl.onScanedOne(installPackage);
							}

						}
					}
				}
			}
		}
	}
}

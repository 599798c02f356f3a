/*
 * Collects paths and deletes them on a new background thread, reporting to an OnDeleteListener.
 * delete() removes each path with a shell rm -r and falls back to a Java walk when the command
 * fails. deleteForReceiver() instead lists every file and directory under each path and deletes
 * them one by one with progress callbacks. Both read the shared lists field, so paths are added
 * before either is started.
 */
package com.jaldara.gamehelper.installer;

import android.os.Environment;
import android.util.Log;

import com.jaldara.gamehelper.clean.utils.FileUtils;
import com.jaldara.lib.common.utils.CmdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileDeleter {
	/**
	 * Raw list of File objects; both delete methods pass this same list to onDeleted.
	 */
	List lists = new ArrayList();

	OnDeleteListener listener;

	public FileDeleter(OnDeleteListener listener) {
		this.listener = listener;
	}

	public void addDir(File path) {
		lists.add(path);
	}

	public void addDir(String path) {
		lists.add(new File(path));
	}

	public void delete() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < lists.size(); i++) {
					// InstallDialog's batch uninstall deletes with no listener
					if (listener != null) listener.onDelete(i);
					// Paths that FileUtils.containPath accepts are skipped entirely.
					if (!FileUtils.containPath(((File) lists.get(i)).getAbsolutePath())) {
						ArrayList<String> cmds = new ArrayList<String>();
						// shellQuote wraps the path in single quotes and turns each ' into '\'',
						// e.g. it's becomes 'it'\''s', so spaces and quotes stay one argument.
						cmds.add("rm -r " + shellQuote(((File) lists.get(i)).getAbsolutePath()));
						int code = CmdUtils.execute(cmds);
						Log.i("mzw_cmd_delete", "code:" + code);
						// A non-zero exit code sends the path to deleteDir instead.
						if (code != 0) {
							deleteDir((File) lists.get(i));
						}
					}
				}
				if (listener != null) listener.onDeleted(lists);
			}
		}).start();
	}

	private static String shellQuote(String arg) {
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	/**
	 * Unlike delete(), this calls the listener without a null check, so it needs a listener. For
	 * /a holding /a/b/f: files [f], dirs [a, a/b] reversed to [a/b, a], giving [f, a/b, a], so
	 * each directory is already empty when File.delete reaches it.
	 */
	public void deleteForReceiver() {
		new Thread() {
			public void run() {
				super.run();
				List copyDirs = null;
				for (Iterator iterator = lists.iterator(); iterator.hasNext();) {
					File file = (File)iterator.next();
					// Paths unableDelete matches (the external storage root, its Android/data and
					// Android/obb, compared after lowercasing) are skipped along with their
					// contents.
					if (!unableDelete(file.getAbsolutePath())) {
						copyDirs = getFiles(copyDirs, file.getAbsolutePath());
						List dirs = getFilesDir(null, file.getAbsolutePath());
						Collections.reverse(dirs);
						copyDirs.addAll(dirs);
					}
				}
				if (copyDirs == null) {
					copyDirs = new ArrayList();
				}
				int dirSize = copyDirs.size();
				int i = 0;
				for (Iterator iterator1 = copyDirs.iterator(); iterator1.hasNext();) {
					File dirx = (File)iterator1.next();
					i++;
					listener.onDelete(i);
					// total and size both get the full count and i runs from 1 to that count, so
					// the last call reports count of count.
					listener.onProgress(copyDirs.size(), i, dirSize);
					dirx.delete();
				}
				listener.onDeleted(lists);
			};

		}.start();

	}

	/**
	 * Recursively deletes only non-directory entries; a directory that cannot be listed returns
	 * early.
	 */
	public void deleteDir(File dir) {
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null) return;
			for (File file : files) {
				deleteDir(file);
			}
		} else {
			dir.delete();
		}
	}

	static boolean unableDelete(String dir) {
		String rootPath = Environment.getExternalStorageDirectory().getPath();
		String path = dir.toLowerCase();
		if (path.equals(rootPath)) {
			return true;
		} else if (path.equals(rootPath + File.separator + "android" + File.separator + "data")) {
			return true;
		} else if (path.equals(rootPath + File.separator + "android" + File.separator + "obb")) {
			return true;
		}
		return false;
	}

	/**
	 * Appends every non-directory under dir depth-first; a path that is not a directory, even a
	 * missing one, is added itself.
	 */
	public static List getFiles(List results, String dir) {
		if (results == null) {
			results = new ArrayList();
		}
		File root = new File(dir);
		if (root.isDirectory()) {
			File[] files = root.listFiles();
			if (files == null) return results;
			for (File file : files) {
				getFiles(results, file.getAbsolutePath());
			}
		} else {
			results.add(root);
		}
		return results;
	}

	/**
	 * Adds dir before its subdirectories (pre-order), which is why deleteForReceiver reverses the
	 * result.
	 */
	public static List getFilesDir(List results, String dir) {
		if (results == null) {
			results = new ArrayList();
		}
		File root = new File(dir);
		if (root.isDirectory()) {
			results.add(root);
			File[] files = root.listFiles();
			if (files == null) return results;
			for (File file : files) {
				getFilesDir(results, file.getAbsolutePath());
			}
		}
		return results;
	}

	public interface OnDeleteListener {
		void onProgress(int total,int current,int size);
		void onProgress(int current);
		void onDelete(int current);
		void onDeleted(List datas);
	}
}

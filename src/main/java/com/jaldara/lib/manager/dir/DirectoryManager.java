/*
 * Turns a DirectoryContext's tree into a map from DirType to File, built once at init and read
 * through getInstance.
 */
package com.jaldara.lib.manager.dir;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 DirectoryContext 的目录树管理目录：先 init，再 getInstance
 */
public class DirectoryManager {

	private static DirectoryManager INSTANCE = null;

	private Map dirs = new HashMap();

	private DirectoryManager(DirectoryContext context) {
		putAll(new File(context.getBasePath()), context.initDirectories());
	}

	private void putAll(File parent, List children) {
		for (Object item : children) {
			Directory dir = (Directory) item;
			File file = new File(parent, dir.getName());
			// If two nodes share a type, the one visited later replaces the earlier entry, and the
			// walk visits a parent before its children.
			dirs.put(dir.getType(), file);
			putAll(file, dir.getChildren());
		}
	}

	public static synchronized void init(DirectoryContext context) {
		// A second init replaces the instance, and getInstance gives null until init has run.
		INSTANCE = new DirectoryManager(context);
	}

	public static synchronized DirectoryManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 创建所有目录
	 */
	public void createAll() {
		for (Object file : dirs.values()) {
			((File) file).mkdirs();
		}
	}

	public File getDir(DirType type) {
		return (File) dirs.get(type);
	}

	public String getDirPath(DirType type) {
		File dir = getDir(type);
		// A type that no node in the tree was given yields null instead of a path.
		return dir == null ? null : dir.getAbsolutePath();
	}
}

/*
 * Subclasses list the top-level directories, using AddChild, for DirectoryManager, which roots the
 * whole tree at basePath.
 */
package com.jaldara.lib.manager.dir;

import java.util.List;

/**
 * 描述一个根目录下的目录树；子类在 initDirectories 中给出顶层目录
 */
public abstract class DirectoryContext {

	private String basePath;

	public DirectoryContext(String basePath) {
		this.basePath = basePath;
	}

	/**
	 * @return 顶层目录列表
	 */
	protected abstract List initDirectories();

	/**
	 * 新建一个顶层目录并加入列表
	 */
	protected Directory AddChild(List list, DirType type, String name) {
		Directory dir = new Directory(type, name);
		list.add(dir);
		return dir;
	}

	public String getBasePath() {
		return basePath;
	}
}

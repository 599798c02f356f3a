/*
 * Built by DirectoryContext subclasses and walked by DirectoryManager, which joins each name onto
 * its parent's path.
 */
package com.jaldara.lib.manager.dir;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录树的一个节点：类型、名字（相对上级目录）和子目录
 */
public class Directory {

	private DirType type;
	private String name;
	/**
	 * A raw list of Directory nodes; DirectoryManager casts each element back to Directory.
	 */
	private List children = new ArrayList();

	public Directory(DirType type, String name) {
		this.type = type;
		this.name = name;
	}

	/**
	 * 添加子目录
	 * 
	 * @return 新建的子目录
	 */
	public Directory addChild(DirType type, String name) {
		Directory child = new Directory(type, name);
		children.add(child);
		return child;
	}

	public DirType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public List getChildren() {
		return children;
	}
}

/*
 * Each constant is a key for one path in DirectoryManager's map.
 */
package com.jaldara.lib.manager.dir;

/**
 * 目录的用途，DirectoryManager 以它查找目录
 */
public enum DirType {
	CACHE, DATA, IMAGE, LOG, RESURCE, LOCAL, DOWNLOAD, USER, DB
}

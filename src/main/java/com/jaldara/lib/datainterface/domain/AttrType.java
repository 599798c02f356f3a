/*
 * The two display modes a Viewable annotation can pick.
 */
package com.jaldara.lib.datainterface.domain;

/**
 * Viewable属性的显示方式：原样文字，或按文件大小格式化
 */
public enum AttrType {
	TEXT, SIZE
}

/*
 * Four distinct negative int codes, from -1 to -4, each naming a source type.
 */
package com.jaldara.lib.drive;

public interface DriveConstants  {
	public static final int TYPE_MZW = -1;
	
	//百度
	public static final int TYPE_BAIDU = -2;
	
	//迅雷
	public static final int TYPE_THUNDER = -3;
	
	//乐视
	public static final int TYPE_LETV = -4;

}

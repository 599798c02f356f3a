package com.jaldara.lib.installer.mount;

/**
 * @类型: MountCode.java
 * @描述: 挂载/取消挂载 效果的返回码定义
 */
public class MountCode {
	/**
	 * 2000*表示挂载相关
	 */

	/**
	 * 成功时，返回码：挂载成功
	 */
	public static final int SUCCESS_MOUNT = 10000;
	/**
	 * 成功时返回码：取消挂载成功
	 */
	public static final int SUCCESS_UNMOUNT = 10001;
	/**
	 * 出错时返回码：未检测到外部存储
	 */
	public static final int ERROR_NO_EXSDCARD = 20000;
	/**
	 * 出错时返回码：未获取到ROOT权限
	 */
	public static final int ERROR_NO_ROOT = 20001;
	/**
	 * 出错时，未知错误
	 */
	public static final int ERROR_UNKNOW = 20002;

	/**
	 * 出错时返回码：空值
	 */
	public static final int ERROR_NULL = 20003;
}

package com.jaldara.libs.accounts.constants;

/**
 * 用户管理常量类
 * 
 */
public interface Constants {
	/** 固定密码规则：字母或数字,长度6-17 */
	public static final String REGULAR_PWD = "^[0-9a-zA-Z]{6,17}$";
	/** 邮箱格式规则 */
	public static final String REGULAR_MAIL = "[0-9a-zA-Z]+([_+-+.'][0-9a-zA-Z]+)*@[0-9a-zA-Z]+([-.][0-9a-zA-Z]+)*\\.[0-9a-zA-Z]+([-.][0-9a-zA-Z]+)*";
	/** 首次初始化状态 */
	public static final String PREFS_INITED = "inited";
	/** 是否检查过USER目录 */
	public static final String PREFS_CHECK_USERAPPS = "checkUserApps";
	/** 是否检查过用户安装应用状态 */
	public static final String PREFS_CHECK_INSTALL = "checkInstall";
	/** 是否检查过ROOT权限 */
	public static final String PREFS_CHECK_ROOT = "checkRooted";
	/** 是否检查过创建桌面图标 */
	public static final String PREFS_CHECK_SHORTCUT = "checkCreateShortCut";
}

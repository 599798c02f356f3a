/*
 * App-wide constants: extra keys and action names, menu and type codes, the installer package name
 * and two validation regular expressions.
 */
package com.jaldara.gamehelper.config;

public class Constants {
	public static final String SERPATH = "/scaned.ser";
	public static final String update = "update".intern();
	public static final String jaldara_package = "com.jaldara.market".intern();

	public static final String DIALOGPERKEY = "dialog_key";

	/**
	 * Whole-string match of 6 to 17 ASCII letters or digits: "abc123" passes, while "abc12" (5
	 * chars) and "abc-123" fail.
	 */
	public static final String REGULAR_PWD = "^[0-9a-zA-Z]{6,17}$"; // 密码
	/**
	 * Alphanumeric runs joined by - + . or ' before the @, then a domain with at least one dot:
	 * "a.b@x-y.com" matches, "a@b" does not.
	 */
	public static final String REGULAR_MAIL = "[0-9a-zA-Z]+([-+.'][0-9a-zA-Z]+)*@[0-9a-zA-Z]+([-.][0-9a-zA-Z]+)*\\.[0-9a-zA-Z]+([-.][0-9a-zA-Z]+)*";

	public static final int BUNDLE_TYPE_INSTALL = 1;
	public static final int BUNDLE_TYPE_UNINSTALL = 2;
	public static final String BUNDLE_TYPE = "type";
	public static final String INSTALLED_ACTION = "installed";
	public static final String INSTALLED_BUNDLE = "bundle";
	public static final String UNINSTALLED_ACTION = "uninstalled";

	public final static String MENUKEY = "menu_key";
	public final static int MENU_CATEGROY_KEY = 1;
	public final static String CACHETIMEKEY = "cacheTimeKey";

	public final static int MENU_TIME_KEY = 2;
	public final static int MENU_SIZE_KEY = 3;
	public final static int MENU_NAME_KEY = 4;

	public static final int TYPE_APK = 1;// 类型
	public static final int TYPE_GPK = 2;// 类型
	public static final String PACKAGENAME = "com.jaldara.installer";

	/**
	 * Same values as BUNDLE_TYPE_INSTALL and BUNDLE_TYPE_UNINSTALL.
	 */
	public static final int TYPE_INSTALL = 1; // 操作为安装
	public static final int TYPE_UNINSTALL = 2;// 操作为卸载

}

package com.jaldara.gamehelper.installer.adapter;

/**
 * Kinds of application list.
 */
public enum ListEnum {
	
	install,//已安装应用列表
	uninstall,//未安装应用列表
	discharge//卸载应用列表
	
}

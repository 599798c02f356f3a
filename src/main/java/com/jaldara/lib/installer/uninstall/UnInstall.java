package com.jaldara.lib.installer.uninstall;

public interface UnInstall {

	void excute(String packageName);
	
	void excute(String packageName,boolean root);
}

package com.jaldara.lib.uninstall;

/**
 * 卸载接口，请实现它
 * 
 */
public interface UnInstall {
	/**
	 * 卸载
	 * 
	 * @param packageName 包名
	 */
	public void excute(String packageName);

	/**
	 * 卸载
	 * 
	 * @param packageName 包名
	 * @param isRoot 是否root
	 */
	public void excute(String packageName, boolean isRoot);

}

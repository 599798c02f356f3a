/*
 * Adapts the untyped ScanListener callbacks to InstallPackScanBean: each Object method casts its
 * argument and forwards it to a typed overload with an empty body, so a subclass overrides only
 * the typed events it needs.
 */
package com.jaldara.gamehelper.installer.scan;

import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;
import com.jaldara.gamehelper.installer.domain.Nop;

/**
 * 扫描监听器
 *
 */
public class PackScanListener<T> implements ScanListener {

	@Override
	public void onScanedOne(Nop sba) {
	}

	@Override
	public void onScanError(Object scanBean) {
		// The cast selects the typed overload; without it this call would resolve to this same
		// method and recurse. Null passes the cast, while any other non-bean type throws
		// ClassCastException.
		onScanError((InstallPackScanBean) scanBean);
	}

	@Override
	public void onScanStart(Object scanBean) {
		onScanStart((InstallPackScanBean) scanBean);
	}

	@Override
	public void onScaning(Object scanBean) {
		onScaning((InstallPackScanBean) scanBean);
	}

	/**
	 * 开始扫描
	 * @param scanBean
	 */
	public void onScanStart(InstallPackScanBean scanBean) {
		
	}
	/**
	 * @param scanBean
	 */
	public void onScanError(InstallPackScanBean scanBean) {
	}
	/**
	 * @param scanBean
	 */
	public void onScaning(InstallPackScanBean scanBean) {
	}

	/**
	 * 扫描结束后调用
	 * @param scanBean
	 */
	public void onScanComplte(InstallPackScanBean scanBean){
	}

	/**
	 * 扫描到一个安装包调用
	 * @param scanBean
	 */
	public void onScanedOne(InstallPackScanBean scanBean) {
		
	}

	@Override
	public void onScanComplte(Object scanBean) {
		onScanComplte((InstallPackScanBean) scanBean);
	}

}

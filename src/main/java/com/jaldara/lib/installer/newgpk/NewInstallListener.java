/*
 * Declares the callbacks that an install flow on a bean of type T reports to. They cover
 * preparation, manifest and APK path loading, a continue-or-stop query, verification,
 * installation, progress, success, cancellation, errors and launching the system installer.
 */
package com.jaldara.lib.installer.newgpk;

import com.jaldara.lib.installer.gpk.domain.Mainifest;

public interface NewInstallListener<T> {
	public void onPrepare(Boolean silent, T bean);//准备

	public void onLoadAttributes(T bean, Mainifest mainifest,String apkPath);//加载属性

	public void onInstallApk(T bean);//安装APK

	public boolean continueProcess();//后继是否继续;

	public void verifyComplete(T bean);//验证完毕

	public void notifyData();// 安装数据

	public void onSuccess(T bean,Boolean silent);// 成功

	/**
	 * The four Long values are passed through as the caller supplies them; only current and
	 * roomTotal are named after progress totals.
	 */
	public void onProgress(Long uzSize,Long current, Long roomTotal,Long zeSize, T bean);//进度

	public void onCancel(T bean);//取消

	public void onError(Integer status, Throwable e, T bean);// 失败

	public void onLaunchSystemInstall(T bean);//调用系统的安装程序
}

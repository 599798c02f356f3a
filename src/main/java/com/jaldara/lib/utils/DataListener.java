/*
 * Callbacks for one data request, running from preparation through progress to completion, error
 * or cancellation.
 */
package com.jaldara.lib.utils;

/**
 * 数据请求的回调
 */
public interface DataListener {

	public void onPrepare();

	public void onProgress(long current, long total);

	public void onError(int code, Throwable e, Object data);

	/**
	 * 在后台线程中，结果交给界面之前
	 */
	public void onCompleting(Object data);

	public void onComplete(Object data);

	public void onCancel();

}

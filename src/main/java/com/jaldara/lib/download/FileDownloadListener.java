/*
 * Callback set for one download task's lifecycle: prepare, start, content length, progress, stop,
 * cancel, error, completion, drive change, URL resolution and verification-code display.
 */
package com.jaldara.lib.download;

/**
 * 下载任务的回调。*Prepare 方法在下载线程上调用，其余经 Handler 在主线程调用。
 *
 * @param <T> 任务所携带的数据
 */
public interface FileDownloadListener<T> {

	void onPrepare(T data);

	void onStarting(T data);

	void onStarted(T data);

	void onLoadContentLength(long len, T data);

	void onStoping(T data);

	void onStopPrepare(T data);

	void onStoped(T data);

	void onErrorPrepare(T data);

	void onProgressPrepare(long total, long len, T data);

	void onProgress(long total, long len, T data);

	void onCanceling(T data);

	void onCancelPrepare(T data);

	void onCanceled(T data);

	/**
	 * status and detailMsg are boxed Integers, so either one may be null.
	 */
	void onError(Integer status, Integer detailMsg, String errorMsg, T data);

	void onCompletePrepare(T data);

	void onComplete(T data);

	void onDriveChange(T data);

	void onUrlLoaded(T data, String url);

	/**
	 * It carries no task data, and the cookie is passed as a mutable StringBuilder.
	 */
	void onShowVCode(String vcode, StringBuilder cookie);
}

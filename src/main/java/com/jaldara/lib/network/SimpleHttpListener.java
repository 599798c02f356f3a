/*
 * Callbacks for a list request, from preparation through partial and final results (a count and
 * the data) to error or cancellation.
 */
package com.jaldara.lib.network;

import java.util.List;

/**
 * 列表请求的简单回调：总数及已加载的数据
 */
public interface SimpleHttpListener {

	public void onPrepare();

	public void onCompleting(int count, List datas);

	public void onComplete(int count, List datas);

	public void onError(int code, Throwable error, Object state);

	public void onCancel();
}

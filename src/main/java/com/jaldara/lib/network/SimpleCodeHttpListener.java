/*
 * A list-request callback whose completion also carries the server's code.
 */
package com.jaldara.lib.network;

import java.util.List;

/**
 * 带服务器返回码的列表请求回调
 */
public interface SimpleCodeHttpListener {

	public void onPrepare();

	public void onComplete(int count, int code, List datas);

	public void onError(int code, Throwable error, Object state);
}

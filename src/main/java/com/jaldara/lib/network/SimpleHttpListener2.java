/*
 * Callbacks for a request whose outcome is just a code.
 */
package com.jaldara.lib.network;

/**
 * 只关心服务器返回码的回调
 */
public interface SimpleHttpListener2 {

	public void onPrepare();

	public void onComplete(int code);

	public void onError(int code);
}

/*
 * Adds to SimpleHttpListener a completion callback that also carries the server's code.
 */
package com.jaldara.lib.network;

import java.util.List;

/**
 * 同时需要服务器返回码的SimpleHttpListener
 */
public interface SimpleHttpCodeListener extends SimpleHttpListener {

	public void onComplete(int count, int code, List datas);
}

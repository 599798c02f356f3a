/*
 * Callbacks for loading one page; onLoaded carries the data and its page number.
 */
package com.jaldara.lib.utils;

/**
 * 分页加载的回调
 */
public interface OnLoadListener {

	public void onStart();

	public void onLoaded(Object data, int page);

	public void onError(int errorCode);

}

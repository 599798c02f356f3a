/*
 * Lets other code ask a list whether it is currently scrolling.
 */
package com.jaldara.lib.utils;

/**
 * 列表是否在滚动
 */
public interface ScrollCallback {

	public boolean isScrolling();

}

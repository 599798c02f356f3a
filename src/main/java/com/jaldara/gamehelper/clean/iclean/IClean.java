/*
 * Contract for a serializable cleaner that deletes a list of items, notifies registered
 * CleanListener objects and can be stopped; CleanImpl runs both clean methods asynchronously.
 */
package com.jaldara.gamehelper.clean.iclean;

import com.jaldara.gamehelper.clean.listener.CleanListener;

import java.io.Serializable;
import java.util.List;

public abstract interface IClean extends Serializable {

	/**
	 * 全部清理
	 * 
	 * @param list
	 */
	public abstract void cleanAll(List list);

	/**
	 * 用户手动清理
	 * 
	 * @param list
	 */
	public abstract void clean(List list);

	public abstract void registerListener(CleanListener listener);

	public abstract void unregisterListener(CleanListener listener);

	/**
	 * 停止清理
	 * 
	 * @return void
	 */
	public abstract void stop(boolean stop);

	public abstract boolean isEnd();
}

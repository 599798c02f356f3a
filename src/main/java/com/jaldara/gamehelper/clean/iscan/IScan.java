/*
 * Contract for a serializable scanner that starts a scan of game data, reports through registered
 * CleanListener objects, looks up data for one package and can be stopped.
 */
package com.jaldara.gamehelper.clean.iscan;

import android.content.Context;

import com.jaldara.gamehelper.clean.listener.CleanListener;

import java.io.Serializable;

public abstract interface IScan extends Serializable {
	public abstract void scan(Context context, String packageName);

	public abstract void registerListener(CleanListener listener);

	public abstract void unregisterListener(CleanListener listener);

	public abstract Object hasData(Context context, String packageName);

	/**
	 * 停止扫描
	 * 
	 * @return void
	 */
	public abstract void stop(boolean stop);

	public abstract boolean isEnd();
}

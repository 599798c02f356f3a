/*
 * A Runnable that, when run, shows the string resource resId as a short toast.
 */
package com.jaldara.lib.manager.command;

import android.content.Context;
import android.widget.Toast;

/**
 * 在主线程显示一条提示
 */
public class ToastCommand implements Runnable {

	private Context context;
	private int resId;

	public ToastCommand(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}

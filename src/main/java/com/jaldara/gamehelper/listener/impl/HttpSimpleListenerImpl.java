/*
 * Base listener for simple requests in which only onError acts: it turns an error code into a
 * short toast, and subclasses override the empty callbacks they need.
 */
package com.jaldara.gamehelper.listener.impl;

import android.content.Context;
import android.widget.Toast;

import com.jaldara.lib.network.HttpError;
import com.jaldara.lib.network.SimpleHttpListener;

import java.util.List;

/**
 * 简单请求的监听：出错时提示错误信息，其他回调由子类处理
 */
public class HttpSimpleListenerImpl implements SimpleHttpListener {

	protected Context context;

	public HttpSimpleListenerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void onCompleting(int count, List datas) {
	}

	@Override
	public void onComplete(int count, List datas) {
	}

	/**
	 * 错误码对应的提示取自HttpError中的字符串资源名，未知的错误码提示mzw_http_unkonw
	 */
	@Override
	public void onError(int code, Throwable error, Object state) {
		// Client-side codes are looked up first and server codes second; when neither map holds
		// the code, the message named for HttpError.Unkonw is used.
		String name = (String) HttpError.httpErrorDict.get(code);
		if (name == null) {
			name = (String) HttpError.httpServerErrorDict.get(code);
		}
		if (name == null) {
			name = (String) HttpError.httpErrorDict.get(HttpError.Unkonw);
		}
		// getIdentifier returns 0 when this package has no string resource with that name, and in
		// that case no toast is shown.
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		if (id != 0) {
			Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel() {
	}
}

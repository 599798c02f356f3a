/*
 * Receives the browser broadcast that ends Tencent's web login and unregisters itself. When an
 * access token came back, it asks TencentOpenAPI for the open id through
 * TencentLoadOpenIdCallBack; a missing token reports error -3.
 */
package com.jaldara.libs.accounts.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaldara.libs.accounts.AccountListener;
import com.tencent.tauth.TencentOpenAPI;

/**
 * 说 明：腾讯广播接收器，用于处理来自WebView的返回
 * <p>
 */
public class TencentAuthReceiver extends BroadcastReceiver {

	final TencentAccountController controller ;
	private Context context ;
	private AccountListener listener ;
	
	public TencentAuthReceiver( TencentAccountController controller  ,Context context , AccountListener listener) {
		this.controller = controller ;
		// The context that registered this receiver, kept for unregistering; it may differ from
		// the one onReceive gets.
		this.context = context;
		this.listener = listener ;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bu = intent.getExtras();
			// 获取access_token
			String access_token = bu.getString("access_token");
			// 注销掉注册的广播接收
			controller.unregisterIntentReceivers(this.context , this);
			// 获取openid
			if( !TextUtils.isEmpty( access_token ) ){
				TencentOpenAPI.openid(access_token, new TencentLoadOpenIdCallBack( controller ,  access_token , listener , this.context)  )  ;
			}else {
				listener.onError(-3, null, null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}

/*
 * Handles the open id lookup started by TencentAuthReceiver. On success it requests the user's
 * profile with the same access token and the fetched open id, passing the controller and listener
 * on to TencentUserInfoCallback. Cancel maps to listener.onCancel and failure to error -3.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;

import com.jaldara.libs.accounts.AccountListener;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;

/**
 * 说 明：加载open id回调实现，获取用户信息
 * 
 * <p>
 */
class TencentLoadOpenIdCallBack implements Callback {
	
	final TencentAccountController controller ;
	private AccountListener listener ;
	private Context context ;
	/**
	 * Kept from the receiver because the profile request needs the token as well as the open id.
	 */
	private String accessToken ;
	public TencentLoadOpenIdCallBack( TencentAccountController controller   , String accessToken ,AccountListener listener , Context context) {
		this.controller = controller ;
		this.listener = listener ;
		this.context = context ;
		this.accessToken = accessToken ;
	}

	@Override
	public void onCancel(int arg0) {
		listener.onCancel();
	}

	@Override
	public void onFail(int arg0, String arg1) {
		listener.onError( -3 , null, null);
	}

	@Override
	public void onSuccess(Object arg0) {
		try {
			// 获取Open id
			OpenId openid = (OpenId) arg0;
			String openIdStr = openid.getOpenId();
			// 获取用户信息
			TencentOpenAPI.userInfo(accessToken , "YOUR_QQ_APP_ID", openIdStr, 
					new TencentUserInfoCallback(controller  , openIdStr , listener , this.context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

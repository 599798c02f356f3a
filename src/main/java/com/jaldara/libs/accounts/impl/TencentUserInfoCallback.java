/*
 * Ends the Tencent chain by passing the open id, the profile's nickname and its getIcon_50 value
 * to the controller's package-private login. Cancel goes to listener.onCancel and failure to error
 * -3.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;

import com.jaldara.libs.accounts.AccountListener;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

/**
 * 说 明：获取用户详情
 * <p>
 */
class TencentUserInfoCallback implements Callback {
	
	final TencentAccountController controller ;
	private AccountListener listener ;
	/**
	 * Comes from the earlier lookup, since only the nickname and icon are read from the profile
	 * result here.
	 */
	private String openId ;
	private Context context ;
	
	public TencentUserInfoCallback( TencentAccountController controller , String openId, AccountListener listener, Context context ) {
		this.controller = controller ;
		this.listener = listener ;
		this.openId = openId ;
		this.context = context ;
	}

	@Override
	public void onCancel(int arg0) {
		listener.onCancel();
	}

	@Override
	public void onFail(int arg0, String arg1) {
		listener.onError(-3, null , null );
	}

	@Override
	public void onSuccess(Object arg0) {
		try {
			// 获取用户信息
			UserInfo openIdStr = (UserInfo) arg0;
			controller.login(context, openId, openIdStr.getNickName(), openIdStr.getIcon_50(), listener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}

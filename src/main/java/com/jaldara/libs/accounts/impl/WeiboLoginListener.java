/*
 * Receives the result of Weibo authorization. On completion it builds an access token from the
 * returned bundle. If the session is valid, it saves the token and requests the user's profile by
 * uid, handing off to WeiboUserInfoListener. Both error callbacks report error -1, and cancel maps
 * to listener.onCancel.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;
import android.os.Bundle;

import com.jaldara.libs.accounts.AccountListener;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

/**
 * 说 明：登录回调监听
 * <p>
 */
class WeiboLoginListener implements WeiboAuthListener {
	
	final WeiboAccountContoller controller ;
	private AccountListener listener ;
	private Context context ;
	
	
	public WeiboLoginListener( WeiboAccountContoller contoller , AccountListener listener , Context context ) {
		this.controller = contoller ;
		this.listener = listener ;
		this.context = context ;
	}
	
	@Override
	public void onComplete(Bundle arg0) {
		String token = arg0.getString("access_token");
		String expires_in = arg0.getString("expires_in");
		String uid = arg0.getString("uid");
		Oauth2AccessToken mAccessToken = new Oauth2AccessToken(token, expires_in);
		// 验证Token是否可用
		if (mAccessToken.isSessionValid()) {
			// 保存登录Token信息
			AccessTokenKeeper.keepAccessToken(context , mAccessToken);
			// 获取用户信息
			UsersAPI usersAPI = new UsersAPI( mAccessToken);
			// The uid string from the bundle is parsed to a long for UsersAPI.show. It is also
			// passed unparsed to the next listener for the final login.
			usersAPI.show(Long.valueOf(uid).longValue(), new WeiboUserInfoListener(controller ,  listener , this.context  , uid  ));
		}
	}


	@Override
	public void onWeiboException(WeiboException arg0) {
		listener.onError(-1, null,  null);
	}

	@Override
	public void onError(WeiboDialogError arg0) {
		listener.onError(-1, null,  null);
	}

	@Override
	public void onCancel() {
		listener.onCancel();
	}

}

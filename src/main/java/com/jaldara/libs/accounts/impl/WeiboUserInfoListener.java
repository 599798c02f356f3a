/*
 * Handles the Weibo profile response. It parses the JSON, takes screen_name and profile_image_url,
 * and passes them with the uid to the controller's package-private login. IO and Weibo errors
 * report error -1.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;

import com.jaldara.libs.accounts.AccountListener;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 说 明：微博用户信息回调监听
 * 
 * <p>
 */
class WeiboUserInfoListener implements RequestListener {
	
	final WeiboAccountContoller controller ;
	private AccountListener listener ;
	private Context context ;
	private String uid ;
	
	public WeiboUserInfoListener( WeiboAccountContoller contoller ,  AccountListener listener , Context context , String uid ) {
		this.controller = contoller ;
		this.listener = listener ;
		this.context = context ;
		this.uid = uid ;
	}

	@Override
	public void onComplete(String arg0) {
		try {
			JSONObject  data = new JSONObject(arg0);
			// Holds screen_name, which is passed on as the username; optString returns a default
			// instead of throwing when a key is missing.
			String sex = data.optString("screen_name") ;
			String imageurl = data.optString("profile_image_url") ;
			controller.login(context, uid, sex, imageurl, listener );
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onIOException(IOException arg0) {
		listener.onError(-1, null, null);
	}

	@Override
	public void onError(WeiboException arg0) {
		listener.onError(-1, null, null);
	}
}

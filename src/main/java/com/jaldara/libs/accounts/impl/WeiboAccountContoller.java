/*
 * Logs in through Weibo. Without a stored uid it clears WebView cookies and the token saved by
 * AccessTokenKeeper, then starts Weibo authorization with a WeiboLoginListener. That listener and
 * WeiboUserInfoListener run asynchronously and end in the package-private login, which fills the
 * shared parameter with fromId "2" and the user's details and passes it to MzwAccountManager as
 * AccountType.MZW. When a uid is present, authorization is skipped.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jaldara.libs.accounts.AccountController;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.AccountType;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

/**
 * 
 * 说 明：新浪微博帐号实现
 * 
 */
public class WeiboAccountContoller implements AccountController {

	private  AccountParameter parameter ;
	@Override
	public void login(Context context , AccountParameter parameter ,AccountListener listener ) {
		
		this.parameter = parameter ;
		
		String uid = parameter != null ? parameter.getUid() : null ;
		if( TextUtils.isEmpty(uid) ){
			// 清除原先的 Cookie
			CookieSyncManager.createInstance(context).startSync();
			CookieManager.getInstance().removeAllCookie();
			
			// 清除登录信息
			AccessTokenKeeper.clear(context);
			Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html");
			// 登录
			weibo.authorize(context , new WeiboLoginListener(this ,  listener , context)) ;
		}else {
			login(context, uid, null, null, listener);
		}
	}
	
	final void login(Context context, String uid, String username, String head ,AccountListener listener ){
		if( parameter == null ){
			parameter = new AccountParameter();
		}
		
		parameter.setFromId("2");
		parameter.setUid(uid);
		parameter.setUsername(username);
		parameter.setIconPath(head);
		
		// 第一步，首先登录 MZW 帐号
		MzwAccountManager.getInstance().login(context, parameter ,  AccountType.MZW , listener);
	}
}

/*
 * Logs in through Tencent. Without a stored uid it clears WebView cookies, registers a
 * TencentAuthReceiver for the browser broadcast and opens the Tencent login page. That receiver,
 * TencentLoadOpenIdCallBack and TencentUserInfoCallback then run one after another asynchronously,
 * each carrying this controller. The last one calls the package-private login with the open id,
 * nickname and icon, which fills the shared parameter field and passes it to MzwAccountManager as
 * AccountType.MZW.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jaldara.libs.accounts.AccountController;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.AccountType;
import com.tencent.tauth.TencentOpenAPI2;

/**
 * 说 明：腾讯帐号实现类
 */
public class TencentAccountController implements AccountController {

	/**
	 * Set by the public login and reused by the final step, so the caller's object receives the
	 * results.
	 */
	private  AccountParameter parameter ;
	@Override
	public void login(Context context, AccountParameter parameter ,AccountListener listener ) {
		
		this.parameter = parameter ;
		
		
		// A null parameter or an empty uid both lead to a fresh web authorization.
		String uid = parameter != null ? parameter.getUid() : null ;
		if( TextUtils.isEmpty(uid) ){
			// 清除原先的 Cookie
			CookieSyncManager.createInstance(context).startSync();
			// Clearing cookies makes the login page ask for credentials again instead of reusing
			// an old session.
			CookieManager.getInstance().removeAllCookie();
			// 注册广播接收
			registerIntentReceivers(context, listener);
			// 登录
			TencentOpenAPI2.logIn(context, null,
					"get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album",
					"YOUR_QQ_APP_ID", "_self", "auth://tauth.qq.com/", 
					null, null);
		}else {
			login(context, uid, null, null, listener);
		}

	}
	
	
	private void registerIntentReceivers(Context context, AccountListener listener) {
		try {
			// 实现广播的类
			TencentAuthReceiver broadcastReceiver = new TencentAuthReceiver( this, context, listener);
			IntentFilter intentFilter = new IntentFilter();
			// 在intent过滤器中添加行为
			intentFilter.addAction("com.tencent.auth.BROWSER");
			// 注册
			context.registerReceiver(broadcastReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Called by the receiver on its first broadcast, so each registration serves one reply.
	 */
	final void unregisterIntentReceivers(Context context , TencentAuthReceiver broadcastReceiver) {
		try {
			context.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void login(Context context, String uid, String username, String head ,AccountListener listener ){
		if( parameter == null ){
			parameter = new AccountParameter();
		}
		
		parameter.setFromId("1");
		parameter.setUid(uid);
		parameter.setUsername(username);
		parameter.setIconPath(head);
		
		// 第一步，首先登录 MZW 帐号
		MzwAccountManager.getInstance().login(context, parameter ,  AccountType.MZW , listener);
	}

}

/*
 * One way of logging in, which reports its outcome through the given listener.
 */
package com.jaldara.libs.accounts;

import android.content.Context;

/**
 * 帐号登录方式：本站帐号、腾讯、新浪微博各有一个实现
 */
public interface AccountController {

	public void login(Context context, AccountParameter param,
			AccountListener listener);
}

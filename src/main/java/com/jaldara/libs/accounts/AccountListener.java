package com.jaldara.libs.accounts;

import com.jaldara.lib.datainterface.domain.User;

/**
 * 登录/注册的回调
 */
public interface AccountListener {

	/**
	 * UserLoginActivity shows its progress dialog here.
	 */
	public void onPrepare();

	/** 登录或注册成功，用户已保存 */
	public void onLoaded(User user);

	/**
	 * @param status
	 *            服务器的错误码，或网络错误码(HttpError)，或帐号方式自己的负数码
	 * @param data
	 *            服务器返回的 Error，可为 null
	 */
	public void onError(int status, AccountParameter param, Object data);

	public void onCancel();
}

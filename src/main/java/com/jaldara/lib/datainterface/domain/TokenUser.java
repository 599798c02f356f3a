/*
 * Extends User with an app key and an opt string, and inherits User's Serializable form.
 */
package com.jaldara.lib.datainterface.domain;

/**
 * 第三方账号(appKey、openId)登录的用户；opt为服务器对该账号的附加说明
 */
public class TokenUser extends User {

	/**
	 * It has its own fixed serialVersionUID, separate from the one in User.
	 */
	private static final long serialVersionUID = 1L;

	private String appKey;
	private String opt;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}
}

/*
 * Serializable record of one account's stored login details, filled only through its setters.
 */
package com.jaldara.libs.accounts;

import java.io.Serializable;

/**
 * 本机保存的登录资料(每个登录过的帐号一份，加密存放)
 */
public class UserData implements Serializable {

	/**
	 * Held fixed so that stored instances still deserialize after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String openid;
	private String pwd;
	private String userName;
	private String fromId;
	private String iconpath;

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}
}

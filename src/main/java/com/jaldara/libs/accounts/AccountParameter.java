/*
 * Mutable holder of the inputs to one login or registration. UserLoginActivity fills username and
 * pwd for a local login and adds mail and sex for a registration. It passes an empty instance for
 * the TENCENT and WEIBO logins.
 */
package com.jaldara.libs.accounts;

/**
 * 登录/注册的参数。fromId 为空是本站帐号；"1" 腾讯QQ，"2" 新浪微博，此时 uid 是对方的 openid。
 */
public class AccountParameter {

	/**
	 * Login passes the name trimmed and the password exactly as typed.
	 */
	private String username;
	private String pwd;
	private String mail;
	/**
	 * Boxed so that null can mean no choice: register sets 1 when the male box is checked and 2
	 * for the female box, and leaves it null when neither is checked.
	 */
	private Integer sex;
	private Integer bid;
	private Integer pid;
	private String uid;
	private String fromId;
	private String iconPath;
	private String path;
	private String appKey;
	private String channel;
	private String session;
	private boolean random;
	private String old_uname;
	private String old_pwd;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getBid() {
		return bid;
	}

	public Integer getPid() {
		return pid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getChannel() {
		return channel;
	}

	public String getSession() {
		return session;
	}

	public boolean isRandom() {
		return random;
	}

	public String getOld_uname() {
		return old_uname;
	}

	public String getOld_pwd() {
		return old_pwd;
	}
}

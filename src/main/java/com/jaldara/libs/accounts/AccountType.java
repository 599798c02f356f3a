/*
 * Passed to MzwAccountManager.login to choose which login method runs.
 */
package com.jaldara.libs.accounts;

/**
 * 帐号方式：新浪微博、本站帐号、腾讯QQ
 */
public enum AccountType {
	WEIBO, MZW, TENCENT
}

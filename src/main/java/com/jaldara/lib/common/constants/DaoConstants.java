/*
 * String names for request parameters, user-key separators, action types and a comment type, plus
 * two int type codes, 1 and 2.
 */
package com.jaldara.lib.common.constants;

public class DaoConstants {

	public static final String PARAM_USER_USERNAME = "username";

	/**
	 * String literals are already interned, so intern() returns the same instance. It does,
	 * however, stop the field from being a compile-time constant. Unlike PARAM_USER_USERNAME,
	 * these values are read at run time rather than inlined into callers, and they cannot serve as
	 * switch case labels.
	 */
	public static final String PARAM_USER_PWD = "pwd".intern();

	public static final String PARAM_USER_MAIL = "mail".intern();

	public static final String PARAM_USER_SEX = "sex".intern();

	public static final String PARAM_USER_BID = "bid".intern();

	public static final String PARAM_USER_PID = "pid".intern();

	public static final String PARAM_USER_AVATER = "avater".intern();

	public static final String PARAM_USER_KEY = "key".intern();

	public static final String PARAM_USER_FROMID = "fromid".intern();

	public static final String PARAM_USER_APPID = "appid".intern();

	public static final String PARAM_USER_OPENID = "openid".intern();

	public static final String PARAM_USER_USERID = "uid".intern();

	public static final String PARAM_BRAND = "brand".intern();

	public static final String PARAM_MODEL = "model".intern();

	public static final String SPLIT_USER_KEY = "@".intern();

	public static final String SPLIT_USER_KEY_MZW = "muzhiwanweb".intern();

	public static final String SPLIT_USER_KEY_THIRD = "muzhiwanthird".intern();

	public static final String ACTION_TYPE_LASTCOMMENT = "lastcomment".intern();

	public static final String ACTION_TYPE_LASTDOWNLOAD = "lastdownload".intern();

	public static final String COMMENT_TYPE_HELPFUL = "helpful".intern();

	public final static int TYPE_REG = 1;

	public final static int TYPE_LOGIN = 2;

}

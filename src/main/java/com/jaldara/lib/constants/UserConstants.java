/*
 * Adds one more user request parameter name to the inherited ones.
 */
package com.jaldara.lib.constants;

import com.jaldara.lib.common.constants.DaoConstants;

/**
 * 用户接口参数名：DaoConstants 的字段，另加 appkey
 */
public class UserConstants extends DaoConstants {

	public static final String PARAM_APPKEY = "appkey".intern();

}

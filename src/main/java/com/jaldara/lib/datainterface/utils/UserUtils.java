/*
 * Derives a key from request parameters and hashes it with SecurityUtils.getMd5 as UTF-8. The key
 * joins the from-id value (or else 'username'), then the app key, then two fixed split constants,
 * and absent values are skipped.
 */
package com.jaldara.lib.datainterface.utils;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.util.HashMap;

public class UserUtils {
	public static String getKey(HashMap params) {
		String key = "";
		if (params.get(UserConstants.PARAM_USER_FROMID) != null) {
			key = key + params.get(UserConstants.PARAM_USER_FROMID);
		} else if (params.get("username") != null) {
			key = key + params.get("username");
		}
		if (params.get(UserConstants.PARAM_APPKEY) != null) {
			key = key + params.get(UserConstants.PARAM_APPKEY);
		}
		key = key + UserConstants.SPLIT_USER_KEY + UserConstants.SPLIT_USER_KEY_MZW;
		return SecurityUtils.getMd5(key, "UTF-8");
	}
}

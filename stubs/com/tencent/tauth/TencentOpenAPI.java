// Stand-in for the Tencent open API SDK (com.tencent.tauth.TencentOpenAPI), which no registry serves.
// Plain: there is no QQ service here, so every call fails through its callback.
package com.tencent.tauth;

import com.tencent.tauth.http.Callback;

public class TencentOpenAPI {

	public static void openid(String accessToken, Callback callback) {
		callback.onFail(-1, "QQ sign-in is not available");
	}

	public static void userInfo(String accessToken, String appId, String openId, Callback callback) {
		callback.onFail(-1, "QQ sign-in is not available");
	}
}

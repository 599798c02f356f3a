// Stand-in for the Tencent open API SDK (com.tencent.tauth.TencentOpenAPI2), which no registry serves.
// Plain: there is no QQ sign-in page here, so logIn answers at once as the SDK's page does when no
// sign-in happened: the "com.tencent.auth.BROWSER" broadcast carrying an error and no access_token.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class TencentOpenAPI2 {

	public static void logIn(Context context, String openId, String scope, String appId, String target,
			String callback, String accessToken, String expiresIn) {
		Intent intent = new Intent("com.tencent.auth.BROWSER");
		intent.putExtra("error", "QQ sign-in is not available");
		context.sendBroadcast(intent);
	}
}

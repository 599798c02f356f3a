// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android.keep.AccessTokenKeeper), which no
// registry serves. Plain: the stand-in hands out no tokens, so there is nothing to keep or clear.
package com.weibo.sdk.android.keep;

import android.content.Context;

import com.weibo.sdk.android.Oauth2AccessToken;

public class AccessTokenKeeper {

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
	}

	public static void clear(Context context) {
	}
}

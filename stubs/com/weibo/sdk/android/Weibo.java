// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android.Weibo), which no registry serves.
// Plain: there is no Weibo sign-in page here, so authorize fails at once through the listener.
package com.weibo.sdk.android;

import android.content.Context;

public class Weibo {

	private static Weibo instance;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
	}
}

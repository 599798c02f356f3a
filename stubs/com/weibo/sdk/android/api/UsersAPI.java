// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android.api.UsersAPI), which no registry
// serves. Plain: there is no Weibo service here, so show fails through the listener.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI {

	public UsersAPI(Oauth2AccessToken token) {
	}

	public void show(long uid, RequestListener listener) {
		listener.onError(new WeiboException("Weibo is not available"));
	}
}

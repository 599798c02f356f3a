// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android.WeiboAuthListener), which no registry
// serves: the answer of Weibo.authorize.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);

	void onCancel();
}

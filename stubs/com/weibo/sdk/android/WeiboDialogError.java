// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android.WeiboDialogError), which no registry
// serves: an error of the sign-in page.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

	private static final long serialVersionUID = 1L;
}

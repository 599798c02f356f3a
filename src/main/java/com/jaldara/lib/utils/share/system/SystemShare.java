/*
 * Shares plain text through the Android system chooser. A ShareMsg carries the body and the
 * chooser title, and share builds an ACTION_SEND intent whose subject comes from a string
 * resource. One instance is created lazily by the holder class and returned by getInstance.
 */
package com.jaldara.lib.utils.share.system;

import android.content.Context;
import android.content.Intent;

import com.jaldara.lib.R;
import com.jaldara.lib.utils.share.ShareManager;

public class SystemShare implements ShareManager {
	public static class ShareMsg {
		public String message;
		public String appTitle;

		public ShareMsg(String message, String appTitle) {
			super();
			this.message = message;
			this.appTitle = appTitle;
		}

	}

	private static class SingletonHolder {
		static SystemShare instance = new SystemShare();
	}

	@Override
	public void share(Context context, Object shareMsg) {
		share(context, (ShareMsg) shareMsg);
	}

	SystemShare() {
	}

	public static SystemShare getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Failures while building or launching the chooser, such as no matching activity or a null
	 * shareMsg, are printed and swallowed, so callers get no signal.
	 */
	public void share(Context context, ShareMsg shareMsg) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					context.getString(R.string.mzw_share));
			intent.putExtra(Intent.EXTRA_TEXT, shareMsg.message);
			context.startActivity(Intent.createChooser(intent,
					shareMsg.appTitle));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Declares a single-method contract for sending a share payload.
 */
package com.jaldara.lib.utils.share;

import android.content.Context;

public interface ShareManager {
	public void share(Context context, Object shareMsg);
}

package com.altetix.sdk.analystic;

import android.content.Context;

/**
 * Work posted to a TaskLoop; the loop calls it on its own thread.
 */
public interface TaskCallback {

	/**
	 * Runs on the loop's own thread, not on the thread that posted it.
	 */
	public void uploadPending(Context context);
}

/*
 * Callbacks for download events on ManagerBean entries: data changes, status and progress updates,
 * errors, drive and URL changes, and onVCodeCall, which gets a StringBuilder alongside the ip.
 */
package com.jaldara.lib.manager.listener;

import com.jaldara.lib.manager.ManagerBean;

public interface DownloadWraperListener {

	void onDataChanged();

	void onChangeStatus(int index, ManagerBean bean);

	void onProgress(ManagerBean bean, long current, long flag, String p,
			String s);

	void onVCodeCall(String ip, StringBuilder result);

	void onError(long id, int flag, int status_code, ManagerBean bean);

	void onDriveChanged(ManagerBean bean);

	void onUrlLoaded(ManagerBean bean);
}

/*
 * Reacts to download state changes for ShareFragmentV2. When the download manager reports the
 * bean's item as downloaded, it shows a toast and marks the matching cached package as having a
 * data package. It then moves that package to the front of the fragment's list and rebuilds the
 * adapter. Its other callbacks do nothing.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.manager.DownloadStatus;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.manager.listener.DownloadWraperListener;
import com.jaldara.lib.savefile.domain.SaveFile;

class ShareFragmentV2DownloadListener implements DownloadWraperListener {
	final ShareFragmentV2 fragment;

	ShareFragmentV2DownloadListener(ShareFragmentV2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onError(long id, int code, int extra,ManagerBean bean) {
	}

	@Override
	public void onChangeStatus(int status, ManagerBean bean) {
		// Checks the manager's status for the item rather than the status argument; the item must
		// be a SaveFile for the cast below.
		if (Session.getInstance().getmDownloadManager().getStatus(bean.getItem()) == DownloadStatus.DOWNLOADED) {
			SaveFile saveFile = (SaveFile) bean.getItem();
			Toast.makeText(fragment.context, fragment.context.getString(R.string.dialoginspackage, saveFile.getAppName()), Toast.LENGTH_SHORT).show();
			PackageItem packageItem = Session.getInstance().getmPackageMemCache().get(saveFile.getPackagename());
			if (packageItem != null) {
				packageItem.setHasDataPackage(true);
				packageItem.setOperateTime(System.currentTimeMillis());
			}
			fragment.adapter.clear();
			// remove returns true only when the package was in the list, and then it is reinserted
			// at the top: [A, B, C] with B downloaded becomes [B, A, C].
			if (fragment.mList.remove(packageItem)) {
				fragment.mList.add(0, packageItem);
			}
			if (fragment.mList.size() > 0) {
				fragment.adapter.addAll(fragment.mList);
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	public void onProgress(ManagerBean bean, long current, long total, String speed, String remaining) {

	}

	@Override
	public void onUrlLoaded(ManagerBean bean) {

	}

	@Override
	public void onDriveChanged(ManagerBean bean) {

	}

	@Override
	public void onVCodeCall(String rightCode, StringBuilder signal) {

	}
}

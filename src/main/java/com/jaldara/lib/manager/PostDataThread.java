/*
 * Runs the installed-app update check off the main thread, limited to once per hour by a timestamp
 * in the manager's preferences. Within the hour it only reloads cached results through
 * readFromFile. Otherwise it stores the new time, clears the cache through deleteTempFile, and
 * hands the installed non-system packages, other than this app, to postUpdate in batches of ten.
 * Any failure is caught and printed, so the thread ends quietly.
 */
package com.jaldara.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

class PostDataThread extends Thread {

	private Context context;
	final UpdateManager manager;

	public PostDataThread(UpdateManager updateManager, Context context) {
		super();
		this.manager = updateManager;
		this.context = context;
	}

	public void run() {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					manager.presName, Context.MODE_PRIVATE);
			long lastQueryTime = sp.getLong("querytime", 0);
			long curTime = System.currentTimeMillis();
			// The window is 3,600,000 ms. With no stored time the default 0 makes the difference
			// huge, so a first run takes the posting branch.
			if (curTime - lastQueryTime <= 1000 * 60 * 60) {

				manager.readFromFile();

			} else {
				Editor edt = sp.edit();
				edt.putLong("querytime", System.currentTimeMillis());
				edt.commit();
				manager.deleteTempFile();
				PackageManager pm = context.getPackageManager();
				// GET_SIGNATURES is needed because getPostDataJson hashes each package's first
				// signature.
				List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
				List<PackageInfo> upateInfos = null;
				for (PackageInfo info : packageInfos) {
					if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
						continue;
					}
					if (info.packageName.equals(context.getPackageName())) {
						continue;// 当前程序不发送
					}
					if (upateInfos == null) {
						upateInfos = new ArrayList<PackageInfo>(10);
					}
					upateInfos.add(info);
					// Example: 23 eligible packages are posted as 10 and 10 here, then the
					// remaining 3 after the loop.
					if (upateInfos.size() == 10) {
						manager.postUpdate(context, upateInfos);
						upateInfos = null;
					}
				}
				if (upateInfos != null && upateInfos.size() > 0) {
					manager.postUpdate(context, upateInfos);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}

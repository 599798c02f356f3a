/*
 * Reacts to app uninstall broadcasts by offering to delete leftover game data. It acts only when
 * the removal also cleared the app's data and this app is not in the foreground. It then looks up
 * the removed package in GameDataDicUtils. If any recorded data path still has content, it starts
 * the "deletedata.show" service with that item. Any error along the way is printed and ignored.
 */
package com.jaldara.gamehelper.installer;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.utils.GameDataDicUtils;

import java.io.File;
import java.util.List;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Bundle bundle = intent.getExtras();
            // EXTRA_DATA_REMOVED is true for a full uninstall, which keeps package replacements
            // during updates from triggering the prompt.
            if (bundle.getBoolean(Intent.EXTRA_DATA_REMOVED)) {
                try {
                	Log.i("mzw_install_receiver", "package removed : " + intent.getDataString());
                	if (isGameHelperTop(context)) {
                		return;
                	}
                	// The data string has the form "package:com.example.game", and stripping the
                	// prefix leaves the bare package name used as the lookup key.
                	GameDataDicItem item = GameDataDicUtils.hasData(context, intent.getDataString().replace(
                    		"package:", ""));
                    if (item != null) {
                    	boolean flag = haveDatas(item.getDatapaths());
                    	Log.i("mzw_install_receiver", "package removed : item flag :" + flag);
	                    if (flag) {
							Intent deleteIntent = new Intent("com.jaldara.service.deletedata.show");
							deleteIntent.putExtra("item", item);
							context.startService(deleteIntent);
							Log.i("mzw_install_receiver", "package removed : show");
	                    }
                    } else {
                    	Log.i("mzw_install_receiver", "package removed : item is null");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true if any path is an existing file or a directory with at least one entry; empty
     * directories, missing paths, and a null or empty array give false, and a failure on one path
     * does not stop the loop.
     */
    private boolean haveDatas(String[] datapapths) {
    	boolean flag = false;
    	if (datapapths == null || datapapths.length == 0) return flag;
    	for (String path : datapapths) {
    		try {
    			File f = new File(path);
    			if (f.isDirectory()) {
					if (f.exists()) {
						File[] files = f.listFiles();
						if (files != null && files.length > 0) {
							flag = true;
						}
					}
				} else {
					if (f.exists()) {
						flag = true;
					}
				}
    		} catch (Throwable t) {
    			t.printStackTrace();
    		}
		}
    	return flag;
	}

	/**
	 * Compares the package of the top activity in the most recent task with this app's package,
	 * and returns false when no task is reported.
	 */
	private boolean isGameHelperTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.size() == 0)
            return false;
        String pkg = runningTaskInfos.get(0).topActivity.getPackageName();
        return context.getPackageName().equals(pkg);
    }

}

// Stand-in for Umeng's update SDK (com.umeng.update.UmengUpdateAgent), which no registry serves.
// Plain: there is no update service, so a check ends as one that can't reach it (status 3, time
// out), reported like the SDK does, later on the main thread to the listener set by then.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent
{
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup)
	{
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi)
	{
	}

	public static void setUpdateListener(UmengUpdateListener updateListener)
	{
		listener = updateListener;
	}

	public static void update(Context context)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onUpdateReturned(3, null);
				}
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo)
	{
	}
}

/*
 * Reacts to storage media broadcasts. On its first broadcast it initialises the shared MzwConfig,
 * then returns early unless SDCardUtils.have2Space passes. It then builds a Mount and calls
 * asyncUnbindAll for ACTION_MEDIA_EJECT or asyncBindAll for ACTION_MEDIA_MOUNTED; any other action
 * does nothing.
 */
package com.jaldara.gamehelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.installer.mount.Mount;
import com.jaldara.lib.utils.SDCardUtils;

/**
 * SD卡拔出后解除游戏挂载，SD卡挂载后重新挂载游戏
 */
public class ReMountBroadcasrReceiver extends BroadcastReceiver
{
	/**
	 * Set once initConfig has run, so later broadcasts to this same instance skip
	 * reinitialisation.
	 */
	private boolean configInited = false;
	private Context mContext;
	private MzwConfig mConfig;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		mContext = context;
		if (!configInited)
		{
			initConfig();
		}

		if (!SDCardUtils.have2Space(mContext))
		{
			return;
		}

		// Config must already be initialised here, because both branches hand mConfig to the Mount
		// they create.
		if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT))
		{
			Mount mount = new Mount(mContext, mConfig);
			mount.asyncUnbindAll();
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED))
		{
			Mount mount = new Mount(mContext, mConfig);
			mount.asyncBindAll();
		}
	}

	/**
	 * 初始化配置
	 */
	private void initConfig()
	{
		mConfig = MzwConfig.getInstance();
		String srcMzw = MzwConfig.SRC_MZW;
		mConfig.init(mContext, srcMzw);
		configInited = true;
	}

}

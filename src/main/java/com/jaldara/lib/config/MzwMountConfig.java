/*
 * Loads every entry of the private mzw_mount preferences file into the shared MzwConfig store,
 * tagged with this source; failures are printed and swallowed.
 */
package com.jaldara.lib.config;

import android.content.Context;

import java.util.Map;
import java.util.Set;

public class MzwMountConfig extends BaseConfiguration
{

	public MzwMountConfig(Context context, MzwConfig config)
	{
		super(context, config);
	}

	@Override
	public void init()
	{
		try
		{
			sp = context.getSharedPreferences(ConfigConstants.NAME_PREFERENCES_MOUNT, Context.MODE_PRIVATE);
			Map preferences = sp.getAll();
			for (Map.Entry<String,Object> entry : (Set<Map.Entry<String,Object>>) preferences.entrySet())
				config.putValue(entry.getKey(), entry.getValue(), this);
			// An empty file puts mount_success = 1 into the store only; nothing is written back to
			// the file.
			if (preferences == null || preferences.size() == 0)
			{
				config.putValue(ConfigConstants.PREFS_MOUNT_SUCCESS, 1, this);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

}

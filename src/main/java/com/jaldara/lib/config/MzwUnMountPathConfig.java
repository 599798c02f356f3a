/*
 * Copies every entry of the private mzw_unbind_paths preferences file into the shared MzwConfig
 * store, tagging each with this source. Any failure is printed and swallowed, so entries copied
 * before it stay in the store.
 */
package com.jaldara.lib.config;

import android.content.Context;

import java.util.Map;
import java.util.Set;

public class MzwUnMountPathConfig extends BaseConfiguration
{

	public MzwUnMountPathConfig(Context context, MzwConfig config)
	{
		super(context, config);
	}

	@Override
	public void init()
	{
		try
		{
			sp = context.getSharedPreferences(ConfigConstants.NAME_PREFERENCES_UNMOUNT_PATH, Context.MODE_PRIVATE);
			Map preferences = sp.getAll();
			for (Map.Entry<String,Object> entry : (Set<Map.Entry<String,Object>>) preferences.entrySet())
				config.putValue(entry.getKey(), entry.getValue(), this);
			if (preferences != null)
			{
				int size = preferences.size();
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

}

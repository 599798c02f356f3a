package com.jaldara.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * A configuration backed by one preferences file: init (in the subclass) opens sp and copies its
 * entries into config; save writes one value back to that file.
 */
public abstract class BaseConfiguration implements Configuration
{

	protected Context context;

	protected MzwConfig config;

	protected SharedPreferences sp;

	public BaseConfiguration(Context context, MzwConfig config)
	{
		this.context = context;
		this.config = config;
	}

	/**
	 * sp is opened only by the subclass's init, so a save before init throws NullPointerException.
	 */
	@Override
	public void save(String key, Object value)
	{
		SharedPreferences.Editor editor = sp.edit();
		// A value of any other type, such as Double or null, writes nothing, yet the empty edit is
		// still committed.
		if (value instanceof String)
			editor.putString(key, (String) value);
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		if (value instanceof Long)
			editor.putLong(key, (Long) value);
		if (value instanceof Float)
			editor.putFloat(key, (Float) value);
		editor.commit();
	}

	@Override
	public Map getAll()
	{
		// Null until init has opened the file.
		return sp == null ? null : sp.getAll();
	}

}

package com.jaldara.lib.config;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared config: init loads every Configuration (device Properties, Settings, the mount
 * files) into one key/value table; each value remembers the Configuration that put it, and
 * saveValue writes through to that one.
 */
public class MzwConfig
{

	public static final String SRC_MZW = "mzw";

	/**
	 * The client source sent with server requests; set by init when it is given one.
	 */
	public static String SOURCE = SRC_MZW;

	private static MzwConfig instance;

	private Context context;

	/**
	 * These maps are synchronized because getValue, putValue and saveValue take no lock and are
	 * called from worker threads.
	 */
	private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

	private final Map<String, Configuration> sources = Collections.synchronizedMap(new HashMap<String, Configuration>());

	private MzwConfig()
	{
	}

	public static synchronized MzwConfig getInstance()
	{
		if (instance == null)
			instance = new MzwConfig();
		return instance;
	}

	/**
	 * Loads (again) every configuration from its store; a null src keeps the current SOURCE.
	 */
	public synchronized void init(Context context, String src)
	{
		if (src != null)
			SOURCE = src;
		// Holding the application context keeps this static singleton from pinning an Activity.
		Context appContext = context.getApplicationContext();
		if (appContext != null)
			context = appContext;
		this.context = context;
		// Order matters: a later configuration that puts the same key replaces both the value and
		// the source the key saves through.
		Configuration[] configurations = { new Properties(context, this), new Settings(context, this),
				new MzwMountConfig(context, this), new MzwMountPathConfig(context, this),
				new MzwUnMountPathConfig(context, this) };
		for (Configuration configuration : configurations)
			configuration.init();
	}

	/**
	 * The application context init was given; null before init.
	 */
	public Context getContext()
	{
		return context;
	}

	public <T> T getValue(String key)
	{
		// The cast is unchecked. A wrong type fails with ClassCastException where the caller
		// assigns the result.
		return (T) values.get(key);
	}

	public void putValue(String key, Object value, Configuration source)
	{
		values.put(key, value);
		sources.put(key, source);
	}

	/**
	 * Sets the value and stores it through the configuration that put the key.
	 */
	public void saveValue(String key, Object value)
	{
		// A key that no configuration has put has no source. Its value is then held only in memory
		// and is lost at the next init.
		Configuration source = sources.get(key);
		if (source != null)
			source.save(key, value);
		values.put(key, value);
	}

}

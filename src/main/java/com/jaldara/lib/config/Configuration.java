/*
 * Contract each config source follows: load, persist one value, list all.
 */
package com.jaldara.lib.config;

import java.util.Map;

public interface Configuration
{
	public void init();

	public void save(String key, Object value);

	public Map getAll();
}

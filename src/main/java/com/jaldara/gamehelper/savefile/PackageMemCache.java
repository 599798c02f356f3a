/*
 * Keeps PackageItem entries keyed by package name, behind the image loader's MemoryCacheAware
 * interface. A synchronized LinkedHashMap holds them, so keys() iterates in insertion order. The
 * static isLoaded flag is shared by every instance and marks that a full package scan has filled
 * the cache.
 */
package com.jaldara.gamehelper.savefile;

import com.jaldara.lib.datainterface.domain.PackageItem;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class PackageMemCache implements MemoryCacheAware {
	private final Map map = Collections.synchronizedMap(new LinkedHashMap());
	public static AtomicBoolean isLoaded = new AtomicBoolean(false);

	@Override
	public Object get(Object arg0) {
		// The untyped overloads cast and delegate to the typed ones, so a key or value of the
		// wrong type throws ClassCastException.
		return get((String)arg0);
	}

	@Override
	public boolean put(Object arg0, Object arg1) {
		return put((String)arg0, (PackageItem)arg1);
	}

	@Override
	public Object remove(Object arg0) {
		return remove((String)arg0);
	}

	public PackageItem get(String url) {
		return (PackageItem)map.get(url);
	}

	/**
	 * Replaces any existing entry for the same name, and returns true whatever was there before.
	 */
	public boolean put(String url, PackageItem info) {
		map.put(url, info);
		return true;
	}

	public PackageItem remove(String url) {
		return (PackageItem)map.remove(url);
	}

	@Override
	public Set keys() {
		return map.keySet();
	}

	@Override
	public void clear() {
		map.clear();
	}
}

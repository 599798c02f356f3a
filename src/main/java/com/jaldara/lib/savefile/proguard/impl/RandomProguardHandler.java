/*
 * encode ignores the name and returns a fresh random UUID string; decode always returns null.
 */
package com.jaldara.lib.savefile.proguard.impl;

import com.jaldara.lib.savefile.proguard.ProguardHandler;

import java.util.UUID;

/**
 * 随机计算
 */
public class RandomProguardHandler implements ProguardHandler {

	@Override
	public String encode(String name) {
		return UUID.randomUUID().toString();
	}

	@Override
	public String decode(String proguardName) {
		return null;
	}
	
}

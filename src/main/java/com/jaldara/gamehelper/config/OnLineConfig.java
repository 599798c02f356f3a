/*
 * A lazily created single instance; getInstance is synchronized so concurrent first calls still
 * share one object.
 */
package com.jaldara.gamehelper.config;

/**
 * 在线配置，Session 初始化时取得的单例
 */
public class OnLineConfig {

	private static OnLineConfig INSTANCE = null;

	private OnLineConfig() {
	}

	public static synchronized OnLineConfig getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new OnLineConfig();
		}
		return INSTANCE;
	}
}

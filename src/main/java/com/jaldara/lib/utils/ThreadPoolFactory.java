/*
 * Returns the executor held by ThreadingProfile.getInstance(), so callers submit to that pool
 * rather than creating their own.
 */
package com.jaldara.lib.utils;

import com.jaldara.libs.thread.ThreadingProfile;

import java.util.concurrent.ExecutorService;

/**
 * 默认线程池：即 ThreadingProfile 的线程池
 */
public class ThreadPoolFactory {

	public static ExecutorService defaultInstance() {
		return ThreadingProfile.getInstance().getmExecutorService();
	}

}

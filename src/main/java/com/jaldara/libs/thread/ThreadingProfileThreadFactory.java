/*
 * Makes each pool thread for a ThreadingProfile with that profile's current mThreadPriority;
 * Thread.setPriority rejects values outside 1 to 10 with IllegalArgumentException.
 */
package com.jaldara.libs.thread;

import java.util.concurrent.ThreadFactory;

/**
 * 设置线程的优先级
 */
class ThreadingProfileThreadFactory implements ThreadFactory {
	final ThreadingProfile threadingProfile;
	
	ThreadingProfileThreadFactory(ThreadingProfile profile) {
		this.threadingProfile = profile;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.setPriority(threadingProfile.mThreadPriority);
		return thread;
	}
}

/*
 * Runs background work on a shared ThreadPoolExecutor: getInstance returns the instance held by
 * SingleObject, and pool threads come from ThreadingProfileThreadFactory, which reads
 * mThreadPriority as each thread is made.
 */
package com.jaldara.libs.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 使用线程池管理控制线程的运行
 *
 */
public class ThreadingProfile {
	/**
	 * Read once for each new thread, so a change through setmThreadPriority reaches only threads
	 * created afterwards.
	 */
	int mThreadPriority = 4;
	final ThreadFactory mPoolThreadFactory;

	private int maxThreadsActive = 10;// 最大活动线程数
	private int maxThreadsIdle = 5;// 最大空闲线程数
	private int threadTTL = 30000;// 存活期
	private ExecutorService mExecutorService;//线程池

	private ThreadingProfile(ThreadFactory threadfactory) {
		if (threadfactory == null)
			mPoolThreadFactory = new ThreadingProfileThreadFactory(this);
		else
			mPoolThreadFactory = threadfactory;
		// With an unbounded LinkedBlockingQueue, tasks beyond 5 busy threads wait in the queue,
		// and the pool never starts a sixth to tenth thread.
		mExecutorService = new ThreadPoolExecutor(maxThreadsIdle,
				maxThreadsActive, threadTTL, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(), mPoolThreadFactory);
	}

	public static ThreadingProfile getInstance() {
		return SingleObject.single;
	}

	ThreadingProfile() {
		this(null);
	}

	public void setmThreadPriority(int mThreadPriority) {
		this.mThreadPriority = mThreadPriority;
	}

	public ExecutorService getmExecutorService() {
		return mExecutorService;
	}

	public void setmExecutorService(ExecutorService mExecutorService) {
		this.mExecutorService = mExecutorService;
	}

}

/*
 * Base for background jobs: a subclass supplies call(), and captureStack or execute wraps a Worker
 * in a FutureTask and hands it to an executor, by default a five-thread pool shared by every
 * instance. The Worker runs call() off the caller's thread and invokes the hook methods below
 * through a Handler, and finishRunning clears the running flag that execute set.
 */
package com.altetix.sdk.analystic;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public abstract class AsyncTask2 implements Callable {
	
	protected static final Executor sharedExecutor = Executors.newFixedThreadPool(5);
	protected Handler handler;
	protected volatile boolean running;
	protected Executor executor;
	protected FutureTask futureTask;
	protected StackTraceElement[] callerStack;
	
	public AsyncTask2() {
		this.executor = sharedExecutor;
	}
	
	public FutureTask createFuture() {
		this.futureTask = new FutureTask(this.createWorker());
		return this.futureTask;
	}
	
	public void captureStack() {
		// Keeps the calling thread's stack so Worker can append it to the trace of an exception
		// thrown later on a pool thread.
		this.execute(Thread.currentThread().getStackTrace());
	}
	
	protected void execute(StackTraceElement[] callerStack) {
		this.running = true;
		this.callerStack = callerStack;
		this.executor.execute(this.createFuture());
	}
	
	protected void onPreExecute() {
		
	}
	
	protected void onSuccess(Object result) {
		
	}
	
	/**
	 * Cancellation is reported as an ordinary error unless a subclass overrides this.
	 */
	protected void onCancelled(Exception e) {
		this.onError(e);
	}
	
	protected void onError(Exception e) {
		this.logThrowable(e);
	}
	
	protected void logThrowable(Throwable t) {
		Log.e("", t.toString());
	}
	
	protected void finishRunning() {
		this.running = false;
	}
	
	protected Worker createWorker() {
		return new Worker(this);
	}
}

/*
 * Runs an AsyncTask2's call() on an executor thread and delivers each lifecycle hook to the owner
 * through a Handler, by default on the main looper. executeTask posts onPreExecute and runs
 * call(). It then posts onSuccess with the result, onCancelled or onError for an exception, or
 * logThrowable for another throwable, and it always posts finishRunning. Each post blocks the
 * worker until the handler has run the hook, so hooks run in that order.
 */
package com.altetix.sdk.analystic;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class Worker implements Callable {
	
	protected Handler handler;
	protected AsyncTask2 owner;
	
	public Worker(AsyncTask2 task) {
		this.owner = task;
		// The owner's handler is read once here; if it is null at construction, hooks go to the
		// main thread.
		this.handler = task.handler != null ? task.handler
				: new Handler(Looper.getMainLooper());
	}
	
	@Override
	public Object call() {
		return executeTask();
	}

	public Void executeTask() {
		try {
			this.postPreExecute();
			// If onPreExecute throws, runOnHandler rethrows it and call() never runs; onSuccess is
			// posted only when call() returns.
			this.postSuccess(this.doInBackground());
		} catch (final Exception e) {
			try {
				// An exception from the error hook itself is only logged, so finishRunning is
				// still posted below.
				this.postException(e);
			} catch (final Exception ex) {
				Log.e("", ex.toString());
			}
		} catch (final Throwable t) {
			try {
				this.postThrowable(t);
			} catch (final Exception ex) {
				Log.e("", ex.toString());
			}
		} finally {
			// Runs after success and after failure alike, so the owner's running flag is cleared
			// in both cases.
			this.postFinally();
		}
		return null;
	}
	
	protected void postPreExecute() {
		this.runOnHandler(new Callable() {

			@Override
			public Object call() {
				owner.onPreExecute();
				return null;
			}
		});
	}
	
	protected Object doInBackground() throws Exception {
		return this.owner.call();
	}
	
	protected void postSuccess(final Object result) {
		this.runOnHandler(new Callable() {

			@Override
			public Object call() {
				owner.onSuccess(result);
				return null;
			}
		});
	}

	protected void postException(final Exception e) {
		// The stack saved by captureStack is appended after the exception's own frames, so the
		// trace also shows where the task was started.
		if (this.owner.callerStack != null) {
			ArrayList stack = new ArrayList(
					Arrays.asList(e.getStackTrace()));
			stack.addAll(Arrays.asList(this.owner.callerStack));
			e.setStackTrace((StackTraceElement[]) stack
					.toArray(new StackTraceElement[stack.size()]));
		}
		
		this.runOnHandler(new Callable() {
			@Override
			public Object call() {
				// Interruptions count as cancellation, which AsyncTask2 forwards to onError by
				// default.
				if (e instanceof InterruptedException
						|| e instanceof InterruptedIOException) {
					owner.onCancelled(e);
				}else {
					owner.onError(e);
				}
				return null;
			}
		});
	}
	
	protected void postThrowable(final Throwable t) {
		if (this.owner.callerStack != null) {
			ArrayList stack = new ArrayList(
					Arrays.asList(t.getStackTrace()));
			stack.addAll(Arrays.asList(this.owner.callerStack));
			t.setStackTrace((StackTraceElement[]) stack
					.toArray(new StackTraceElement[stack.size()]));
		}
		this.runOnHandler(new Callable() {
			@Override
			public Object call() {
				owner.logThrowable(t);
				return null;
			}
		});
	}
	
	protected void postFinally() {
		this.runOnHandler(new Callable() {

			@Override
			public Object call() {
				owner.finishRunning();
				return null;
			}
		});
	}
	
	protected void runOnHandler(final Callable callable) {
		try {
			// The latch makes the post synchronous: the worker waits until the handler thread has
			// run the callable, and the array carries its exception back so it is rethrown here.
			final CountDownLatch latch = new CountDownLatch(1);
			final Exception[] exceptions = new Exception[1];
			this.handler.post(new Runnable() {

				@Override
				public void run() {
					try {
						callable.call();
					} catch (Exception e) {
						exceptions[0] = e;
					}finally {
						latch.countDown();
					}
				}
			});
			latch.await();
			if (exceptions[0] != null) {
				throw exceptions[0];
			}
		} catch (final Throwable t) {
			// Lets checked exceptions, including an InterruptedException from await, leave without
			// a throws clause; the returned value is never reached.
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Erasure makes the cast to T a no-op, so the original throwable is thrown unchanged without
	 * wrapping.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
		throw (T)t;
	}
}

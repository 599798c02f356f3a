/*
 * Background thread that runs registered callbacks' uploadPending no more often than once every
 * five seconds. post adds a callback once and, if the thread is running, notifies it. Each pass
 * dispatches the registered callbacks, waits for a notify, then sleeps off the rest of five
 * seconds measured from the dispatch before looping. The context from the latest non-null post is
 * handed to every callback.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskLoop extends Thread {
	
	private ArrayList callbacks;
	private Context context;
	private boolean running;
	
	public void wakeUp() {
		synchronized (this) {
			this.notify();
		}
	}
	
	public TaskLoop() {
		this.callbacks = new ArrayList();
		this.start();
	}
	
	public TaskLoop(String name) {
		this.callbacks = new ArrayList();
		this.setName(name);
		this.start();
	}
	
	public boolean post(Context context, TaskCallback callback) {
		boolean alive = false;
		if (context != null) {
			// Shared by all callbacks; a null context keeps the previous one.
			this.context = context;
		}
		synchronized (this) {
			// indexOf uses equals, so posting the same callback twice before a dispatch registers
			// it once.
			if (callbacks.indexOf(callback) < 0) {
				this.callbacks.add(callback);
			}
			Thread.State state = this.getState();
			// Returns true and wakes the thread only when it is alive with its running flag set;
			// otherwise the callback stays queued and false tells the caller to start a new loop.
			if (this.isAlive() && state != Thread.State.TERMINATED) {
				if (!this.running) {
					
				}else {
					alive = true;
				}
			}
		}
		if (alive) {
			this.wakeUp();
		}
		return alive;
	}

	@Override
	public void run() {
		Logger.info("TaskLoop", "start taskloop");
		while (this.running) {
			try {
				this.awaitAndThrottle();
			} catch (Exception e) {
				Logger.error("TaskLoop", "taskloop error:" + e.toString());
			}
		}
	}
	
	@Override
	public synchronized void start() {
		// running is set before the thread starts so run's loop condition is already true on
		// entry; both constructors call start.
		this.running = true;
		super.start();
	}
	
	private void awaitAndThrottle() {
		// Run pending callbacks first
		this.dispatchCallbacks();
		// Start time
		long startTime = System.currentTimeMillis();
		// Throttle (5 seconds between uploading)
		try {
			synchronized (this) {
				this.wait();
			}
			long endTime = System.currentTimeMillis();
			long sleepTime = 0;
			// Elapsed time from 0 up to 5000 ms gives sleepTime = 5000 - elapsed; for example
			// waking after 1200 ms sleeps 3800 ms, while a longer wait leaves 0.
			if (0 <= endTime - startTime && endTime - startTime < 5000L) { // In 5 seconds after previous request
				sleepTime = 5000L - (endTime - startTime);
			}
			
			if (0 <= sleepTime && sleepTime <= 5000L) {
				// Sleep off any remaining time
				Log.d("TaskLoop", "sleep time:" + sleepTime);
				Thread.sleep(sleepTime);
			}else {
				Log.d("TaskLoop", "no sleep");
			}
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void dispatchCallbacks() {
		ArrayList dispatchedCallbacks;
		
		synchronized (this) {
			// Swapping the list under the lock lets post add callbacks while this batch runs; they
			// are handled on the next pass.
			dispatchedCallbacks = this.callbacks;
			this.callbacks = new ArrayList();
		}
		
		for (Iterator iter = dispatchedCallbacks.iterator(); iter.hasNext();) {
			TaskCallback callback = (TaskCallback) iter.next();
			try {
				// Each callback's exception is caught and logged so one failure neither stops the
				// others nor ends the thread.
				callback.uploadPending(context);
			} catch (Exception e) {
				Logger.error("TaskLoop", "task error:" + e.toString());
			}
		}
	}
}

/*
 * Uninstalls an Android package in one of two ways: silently, by running pm uninstall through su
 * on a pool thread, or through the system uninstall screen. excute picks the way from the su check
 * or from the caller's flag. The root result goes to mHandler, which calls the listener, and a
 * failed root run falls back to the screen. After registerAutoInstall(true), the screen path
 * watches for the package-removed broadcast to report completion.
 */
package com.jaldara.lib.installer.uninstall.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jaldara.lib.installer.uninstall.UnInstall;
import com.jaldara.lib.utils.ThreadPoolFactory;

import java.io.File;
import java.io.PrintStream;

public class UninstallImpl implements UnInstall {

	/**
	 * COMPLETE and ERROR are the message codes that wrap posts and UninstalHandler handles.
	 * PMERROR is the error code given to onError when su does not exit with 0.
	 */
	protected static final int COMPLETE = -3335;

	protected static final int ERROR = -3336;

	protected static final int PMERROR = -5555;

	// 是否监听包移除广播以通知卸载完成
	private boolean isAutoInstall = false;

	/**
	 * Built together with the instance, so it binds to that thread's Looper, and root-path
	 * callbacks run on that thread.
	 */
	protected UninstalHandler mHandler = new UninstalHandler();

	UninstallReceiver installedReceiver;

	protected Context context;

	protected AsyncUninstallListener listener;

	public UninstallImpl(Context context) {
		this.context = context;
	}

	private void registerReceiver(String pkg) {
		// Drops any earlier receiver first, so only one package watch is active at a time.
		unregisterReceiver();
		installedReceiver = new UninstallReceiver(pkg);
		IntentFilter installFilter = new IntentFilter();
		installFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		installFilter.addDataScheme("package");
		context.registerReceiver(installedReceiver, installFilter);
	}

	final void unregisterReceiver() {
		if (installedReceiver != null) {
			context.unregisterReceiver(installedReceiver);
			installedReceiver = null;
		}
	}

	public void registerAutoInstall(boolean isAutoInstall) {
		this.isAutoInstall = isAutoInstall;
	}

	/**
	 * Any code other than COMPLETE or ERROR is ignored.
	 */
	protected void wrap(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case COMPLETE:
		case ERROR:
			Message.obtain(mHandler, what, arg1, arg2, obj).sendToTarget();
			break;
		}
	}

	public AsyncUninstallListener getListener() {
		return listener;
	}

	public void setListener(AsyncUninstallListener listener) {
		this.listener = listener;
	}

	@Override
	public void excute(String pkg) {
		// 查看手机是否有ROOT，如果有就直接静默卸载
		excute(pkg, isRooted());
	}

	@Override
	public void excute(final String pkg, final boolean isRooted) {
		if (isRooted) {
			if (listener != null)
				listener.onStart(pkg, true);
			ThreadPoolFactory.defaultInstance().execute(new Runnable() {
				@Override
				public void run() {
					// For example, package a'b becomes pm uninstall 'a'\''b'. The exit line ends
					// the su shell that exec waits for.
					boolean isComplete = exec("pm uninstall " + shellQuote(pkg), "exit");
					// With no listener, nothing is posted and the error fallback is skipped.
					if (listener != null && isComplete) {
						wrap(COMPLETE, -1, -1, pkg);
					} else if (listener != null && !isComplete) {
						wrap(ERROR, PMERROR, -1, pkg);
					}
				}
			});
		} else {
			if (listener != null)
				listener.onStart(pkg, false);
			unInstallByApi(context, pkg);
		}
	}

	final void unInstallByApi(Context context, String pkg) {
		// 使用系统自带的卸载界面
		if (isAutoInstall) {
			// 监听包移除广播，卸载完成时通知监听器
			registerReceiver(pkg);
		}
		// ACTION_DELETE with a package: URI opens the system uninstall screen. NEW_TASK lets a
		// context that is not an Activity start it.
		Uri packageURI = Uri.parse("package:" + pkg);
		Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static String shellQuote(String arg) {
		// Each embedded quote becomes '\'' so the shell reads the whole argument as one literal
		// word. A null argument becomes 'null'.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	protected static boolean isRooted() {
		boolean isRooted = false;
		try {
			// Root is judged only by whether an su file exists at either path.
			File su = new File("/system/bin/su");
			File su2 = new File("/system/xbin/su");
			if (su.exists() || su2.exists()) {
				isRooted = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return isRooted;
	}

	protected static boolean exec(String... commands) {
		boolean isRooted = false;
		Process process = null;
		PrintStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new PrintStream(process.getOutputStream());
			if (commands != null) {
				for (String command : commands) {
					os.println(command);
				}
				os.flush();
			}
			// True only when su exits with 0. Any exception before this leaves the result false.
			isRooted = (process.waitFor() == 0);
		} catch (Throwable e) {
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
				throw new RuntimeException();
			}
		}
		return isRooted;
	}

	public interface AsyncUninstallListener {
		public void onStart(String pkg, boolean serverSide);

		public void onComplete(String pkg, boolean serverSide);

		public void onError(String pkg, int errorCode);
	}

	public class UninstalHandler extends Handler {

		protected UninstalHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case COMPLETE:
				if (listener != null){
					listener.onComplete((String) msg.obj, true);
				}
				break;
			case ERROR:
				if(listener!=null){
					String pkg = (String) msg.obj;
					listener.onError(pkg, msg.arg1);
					// After reporting the error, it opens the system uninstall screen for the same
					// package.
					unInstallByApi(context,pkg);
				}
				break;
			}
		}
	}

	/**
	 * 卸载完成广播接收器
	 * 
	 */
	public class UninstallReceiver extends BroadcastReceiver {

		String packageName;

		public UninstallReceiver(String packageName) {
			this.packageName = packageName;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
				String pkg = intent.getDataString();
				// The data string has the form "package:<name>", so the text after the first colon
				// is compared; the callback receives the package name.
				if(packageName.equals(pkg.substring(pkg.indexOf(":")+1)) && listener != null)
					listener.onComplete(packageName,false);
				// Unregisters after the first PACKAGE_REMOVED broadcast, whether or not it named
				// the watched package.
				UninstallImpl.this.unregisterReceiver();
			}
		}

	}

}

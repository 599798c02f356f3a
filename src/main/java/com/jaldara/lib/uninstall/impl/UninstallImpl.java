/*
 * Uninstalls a package either by running pm uninstall through su on a thread pool or by opening
 * the system uninstall screen. Results from the background thread are posted via wrap to mHandler,
 * which calls the AsyncUninstallListener on the handler's thread. A pm failure falls back to the
 * system screen. When registerAutoInstall(true) has been called, a package-removal receiver
 * reports completion of the system-screen route.
 */
package com.jaldara.lib.uninstall.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jaldara.lib.network.ThreadPoolFactory;
import com.jaldara.lib.uninstall.UnInstall;

import java.io.File;
import java.io.PrintStream;

/**
 * 通用的卸载实现类(已经封装了包括Root卸载和静默卸载的封装类) <b>提供对外接口的卸载实现类</b>
 */
public class UninstallImpl implements UnInstall {
	/**
	 * 完成
	 */
	protected static final int COMPLETE = -3335;
	/**
	 * 错误
	 */
	protected static final int ERROR = -3336;
	/**
	 * pm错误
	 */
	protected static final int PMERROR = -5555;

	/**
	 * When true, unInstallByApi registers an UninstallReceiver so that an uninstall through the
	 * system screen also reports onComplete.
	 */
	private boolean isAutoInstall = false;

	protected Context context;

	protected AsyncUninstallListener listener;

	public UninstallImpl(Context context) {
		this.context = context;
	}

	UninstallReceiver installedReceiver;

	/**
	 * Listens for ACTION_PACKAGE_REMOVED. The data string looks like "package:com.x", and the text
	 * after the first colon, "com.x", is compared with the awaited package.
	 */
	public class UninstallReceiver extends BroadcastReceiver {
		String packageName;

		public UninstallReceiver(String packageName) {
			this.packageName = packageName;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				String pkgName = intent.getDataString();
				if (this.packageName.equals(pkgName.substring(pkgName
						.indexOf(":") + 1))) {
					if (listener != null)
						listener.onComplete(this.packageName, false);
				}
				// The receiver is unregistered after the first removal broadcast, whether or not
				// it matched the awaited package.
				unregisterReceiver();
			}
		}

	}

	/**
	 * At most one receiver is active at a time; a new registration drops the previous one.
	 */
	private void registerReceiver(String packageName) {
		unregisterReceiver();
		installedReceiver = new UninstallReceiver(packageName);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		context.registerReceiver(installedReceiver, filter);
	}

	private void unregisterReceiver() {
		if (installedReceiver != null) {
			context.unregisterReceiver(installedReceiver);
			installedReceiver = null;
		}
	}

	/**
	 * 是否需要在通过系统界面卸载时注册卸载完成监听<br>
	 * 
	 * @param isAutoInstall 是否注册监听
	 */
	public void registerAutoInstall(boolean isAutoInstall) {
		this.isAutoInstall = isAutoInstall;
	}

	/**
	 * Only COMPLETE and ERROR are posted here; other codes are ignored unless a subclass handles
	 * them.
	 */
	protected void wrap(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case COMPLETE:
		case ERROR:
			Message.obtain(mHandler, what, arg1, arg2, obj).sendToTarget();
			break;
		}
	}

	protected class UninstalHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case COMPLETE:
				if (listener != null)
					listener.onComplete((String) msg.obj, true);
				break;
			// After reporting the pm error, the handler falls back to the system uninstall screen,
			// but only when a listener is set.
			case ERROR:
				if (listener != null) {
					String packageName = (String) msg.obj;
					listener.onError(packageName, msg.arg1);
					unInstallByApi(context, packageName);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Created with Handler's no-argument constructor, so it binds to the looper of the thread that
	 * constructs this object.
	 */
	protected Handler mHandler = new UninstalHandler();

	public AsyncUninstallListener getListener() {
		return listener;
	}

	public void setListener(AsyncUninstallListener listener) {
		this.listener = listener;
	}

	@Override
	public void excute(final String packageName) {
		final boolean haveRoot = isRooted();
		excute(packageName, haveRoot);
	}

	@Override
	public void excute(final String packageName, final boolean haveRoot) {
		if (haveRoot) {
			if (listener != null)
				listener.onStart(packageName, true);
			ThreadPoolFactory.defaultInstance().execute(new Runnable() {
				@Override
				public void run() {
					// quote the package name so the root shell treats it as a single argument
					boolean install;
					try {
						// Each single quote in the name becomes '\'' (close quote, escaped quote,
						// reopen quote), so a'b is sent as 'a'\''b'. The trailing exit ends the su
						// shell so that waitFor returns.
						install = exec("pm uninstall '"
								+ String.valueOf(packageName).replace("'", "'\\''") + "'",
								"exit");
					} catch (RuntimeException e) {
						install = false;
					}
					// Without a listener nothing is posted, so neither COMPLETE nor the ERROR
					// fallback happens.
					if (listener != null && install) {
						wrap(COMPLETE, -1, -1, packageName);
					} else if (listener != null && !install) {
						wrap(ERROR, PMERROR, -1, packageName);
					}

				}
			});
		} else {
			if (listener != null)
				listener.onStart(packageName, false);
			unInstallByApi(context, packageName);
		}
	}

	private void unInstallByApi(Context context, String packageName) {
		if (isAutoInstall) {
			registerReceiver(packageName);
		}
		// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
		Uri packageURI = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(uninstallIntent);
	}

	/**
	 * Reports root when an su binary exists at either of two fixed paths; it does not check that
	 * su can actually run.
	 */
	protected static boolean isRooted() {
		boolean root = false;
		try {
			if (!(new File("/system/bin/su").exists())
					&& !(new File("/system/xbin/su").exists())) {
				root = false;
			} else {
				root = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * 通过su执行命令{@code cmds}。
	 * 
	 * @param cmds --- shell命令
	 * @return 已执行成功则返回true
	 */
	protected static boolean exec(String... cmds) {
		Process process = null;
		PrintStream out = null;
		try {
			// Commands are written one per line to the su shell's standard input, and su's exit
			// code decides the result, with 0 meaning success. Any failure, including one during
			// cleanup, is rethrown as an unchecked RuntimeException.
			process = Runtime.getRuntime().exec("su");
			out = new PrintStream(process.getOutputStream());
			if (cmds != null) {
				for (String command : cmds) {
					out.println(command);
				}
				out.flush();
			}
			int value = process.waitFor();
			return returnResult(value);
		} catch (Throwable error) {
			throw new RuntimeException();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception error) {
					throw new RuntimeException();
				}
			}
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception error) {
					throw new RuntimeException();
				}
			}
		}
	}

	/**
	 * @param value -----exec 返回值
	 * @return 返回值为0时为true
	 */
	private static boolean returnResult(int value) {
		if (value == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 监听异步卸载结果
	 */
	public static interface AsyncUninstallListener {
		/**
		 * 准备开始了，isAuto判断是否为静默卸载
		 */
		public void onStart(String packageName, boolean isAuto);

		/**
		 * 卸载错误
		 */
		public void onError(String packageName, int errorCode);

		/**
		 * 完成，isAuto判断是否为静默卸载
		 */
		public void onComplete(String packageName, boolean isAuto);
	}
}

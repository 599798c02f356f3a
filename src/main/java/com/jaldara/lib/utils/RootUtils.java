/*
 * Probes for superuser access in two ways: haveRoot only checks whether an su file exists in
 * either of two system directories, while checkSilentInstall actually launches su on a new thread
 * and reports the outcome through CheckListener.
 */
package com.jaldara.lib.utils;

import java.io.File;
import java.io.PrintStream;

@Deprecated
public class RootUtils {

	public static boolean haveRoot() {
		boolean haveRoot = false;
		try {
			File f = new File("/system/bin/su");
			File f1 = new File("/system/xbin/su");
			if (!f.exists() && !f1.exists()) {
				haveRoot = false;
			} else {
				haveRoot = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return haveRoot;
	}

	public interface CheckListener {
		void onSuccess();

		void onError();
	}

	public static void checkSilentInstall(final CheckListener checkListener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				PrintStream out = null;
				try {
					Process exec = Runtime.getRuntime().exec("su");
					out = new PrintStream(exec.getOutputStream());
					out.println("exit");
					out.flush();
					// An exit code of 0 after sending "exit" is taken as success; both callbacks
					// run on this worker thread, not the caller's.
					if (exec.waitFor() == 0) {
						checkListener.onSuccess();
					} else {
						checkListener.onError();
					}

				} catch (Throwable e) {
					// If su cannot be launched at all, for example when no su binary is found,
					// onError is also reported.
					checkListener.onError();
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();

	}
}

/*
 * Runs shell commands as root by piping them into an su process. It uses this to install a bundled
 * busybox binary into the app's data folder and to chmod directories recursively. busyboxInstalled
 * stores its result in shared preferences and chmodDir reads that flag to pick the binary, so
 * chmodDir uses a busybox found on the PATH until busyboxInstalled has run and succeeded.
 */
package com.jaldara.lib.savefile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldara.lib.savefile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.zip.ZipInputStream;

public class OS {

	public static boolean busyboxInstalled(Context context) {
		// Success means the su shell that runs the copied binary and then exit returns status 0.
		// The result is stored whether it is true or false.
		boolean installed = exec("/data/data/" + context.getPackageName() + "/busybox", "exit");

		SharedPreferences.Editor editor = context.getSharedPreferences("mzw_backup_options", Context.MODE_PRIVATE).edit();
		editor.putBoolean("pre_busyboxinstalled", installed);
		editor.commit();

		return installed;
	}

	public static boolean chmodDir(String dir, String mode,Context context) {
		SharedPreferences sp = context.getSharedPreferences("mzw_backup_options", Context.MODE_PRIVATE);
		boolean isBusyboxInstalled = sp.getBoolean("pre_busyboxinstalled", false);
		StringBuilder sb = new StringBuilder();
		if (isBusyboxInstalled) {
			sb.append("/data/data/"+context.getPackageName()+"/busybox");
		}else {
			sb.append("busybox");
		}
		
		sb.append(" chmod ");
		// Both mode and dir are single-quoted, so spaces or shell characters stay inside one
		// argument: mode 755 and dir /a b give chmod -R '755' '/a b'.
		sb.append("-R ").append(shellQuote(mode)).append(" ").append(shellQuote(dir));
		return exec(sb.toString(), "exit");
	}

	/**
	 * Each quote inside arg closes the quoting, adds an escaped quote and reopens it, so it's
	 * becomes 'it'\''s'. A null arg becomes the text null.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	public static boolean installBusybox(Context context) {

		boolean flag = false;

		InputStream is = null;
		OutputStream os = null;
		ZipInputStream zis = null;

		String destPath = "/data/data/" + context.getPackageName() + "/busybox";

		try {

			is = context.getResources().openRawResource(R.raw.busybox);
			os = new FileOutputStream(destPath);
			zis = new ZipInputStream(is);
			// Only the first zip entry is copied; any further entries are ignored.
			zis.getNextEntry();

			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = zis.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}

			StringBuilder sb = new StringBuilder();
			sb.append("chmod").append(" ").append("777").append(" ").append(destPath);
			// The flag is true only if the copy completed and su reports that chmod succeeded; an
			// exception anywhere leaves it false.
			flag = exec(sb.toString(), "exit");

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return flag;
	}

	public static boolean isRooted() {
		boolean rooted = false;
		try {
			// Only checks whether su exists in two fixed locations; it does not try to run su.
			File su = new File("/system/bin/su");
			File su2 = new File("/system/xbin/su");
			if (su.exists() || su2.exists()) {
				rooted = true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return rooted;
	}

	public static boolean exec(String... commands) {

		boolean flag = false;

		Process process = null;
		PrintStream ps = null;

		try {

			// Commands reach the root shell's stdin one per line. Callers pass exit last because
			// stdin stays open until after waitFor; without it the shell keeps waiting for input
			// and waitFor does not return.
			process = Runtime.getRuntime().exec("su");

			ps = new PrintStream(process.getOutputStream());

			if (commands != null) {
				for (String command : commands) {
					ps.println(command);
				}
				ps.flush();
			}

			// Returns true only on exit status 0; any exception, including a failure to start su,
			// returns false.
			int waitfor = process.waitFor();
			if (waitfor == 0) {
				flag = true;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
			}
			try {
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
			}
		}

		return flag;
	}
}

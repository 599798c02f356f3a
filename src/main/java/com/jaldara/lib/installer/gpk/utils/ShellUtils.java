/*
 * Queries device properties and installs an APK through a root shell. getCpuType reads
 * ro.board.platform via getprop and falls back to getMtkType when that is blank; installSilent
 * pipes pm commands into an su process. Each method catches its own exceptions and returns a
 * default instead of throwing.
 */
package com.jaldara.lib.installer.gpk.utils;

import android.content.Context;

import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.utils.GeneralUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class ShellUtils {

	public static String getCpuType() {
		String cpuType = "";
		InputStream is = null;
		try {
			is = Runtime.getRuntime().exec("getprop ro.board.platform").getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String cpuStr = br.readLine();
			if (!GeneralUtils.isEmpty(cpuStr)) {
				cpuType = cpuStr;
			} else {
				cpuType = getMtkType();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return cpuType;
	}
	
	private static String getMtkType() {
		String cpuType = "";
		try {
			InputStream is = Runtime.getRuntime().exec("getprop ro.mediatek.platform").getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String cpuStr = br.readLine();
			if (!GeneralUtils.isEmpty(cpuStr)) {
				cpuType = cpuStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cpuType;		
	}
	/**
	 * Only two fixed su paths are checked; finding one does not mean root will be granted.
	 */
	public static boolean haveSuperUser() {
		try {
			File su1 = new File("/system/bin/su");
			File su2 = new File("/system/xbin/su");
			return su1.exists() || su2.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns 1000 when pm exits with 0 and the package is then found installed, else 1005. With
	 * useSecureSD and the install-in-sdcard setting on, it first tries pm install -r -s; if that
	 * fails it calls itself once with useSecureSD false, so the retry uses plain -r and cannot
	 * recurse again.
	 */
	public static int installSilent(Context context, String apkFilePath,
			String pkname, boolean useSecureSD) {
		PrintStream out = null;
		boolean isLocal = false;
		String cmd = "pm install -r " + apkFilePath;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("su");
			out = new PrintStream(process.getOutputStream());
			final Process finalProcess = process;
			
			// drain stderr so the su process does not block
			new Thread(){
				@Override
				public void run() {
					try {
						BufferedReader err = new BufferedReader(new InputStreamReader(finalProcess.getErrorStream()));
						while (err.readLine() != null) {
							
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}.start();
			
			out.println("export LD_LIBRARY_PATH=/vendor/lib:/system/lib");
			out.flush();
			if (useSecureSD) {
				try {
					// A missing or non-Boolean setting throws here and is only logged, so the
					// command is left without -s.
					boolean isInstallLocal = (Boolean) MzwConfig.getInstance()
							.getValue(
									ConfigConstants.SETTINGS_INSTALLINSDCARD
											.getKey());
					if (isInstallLocal) {
						cmd = "pm install -r -s " + apkFilePath;
						isLocal = true;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			out.println(cmd);
			// exit ends the root shell so that waitFor can return.
			out.println("exit");
			out.flush();
			process.waitFor();
			if (process.exitValue() == 0) {
				boolean haveInstalled = GeneralUtils.isInstalled(context, pkname);
				if (haveInstalled) {
					return 1000;
				}
			}
		} catch (Throwable e) {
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
		// isLocal is true only after an -s attempt, so only that case gets a retry.
		if(isLocal == false){
			return 1005;									
		}else{
			isLocal = false;
			return installSilent(context, apkFilePath, pkname, isLocal);				
		}
	}
}

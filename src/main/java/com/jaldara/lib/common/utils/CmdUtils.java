/*
 * Runs shell commands for the library. executeRoot and execute feed a list of command lines to a
 * su or sh process, log its output through two reader threads, and return the exit code, or -1
 * when the process cannot be run. getItemCountFromDf counts the df output lines whose first field
 * matches a given path. killApp builds a quoted command and hands it to executeRoot. The async
 * variants run these on the shared thread pool and report through IMount.MountListener, choosing
 * onSuccess or onError from the returned number.
 */
package com.jaldara.lib.common.utils;

import android.util.Log;

import com.jaldara.lib.installer.mount.IMount;
import com.jaldara.lib.utils.ThreadPoolFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class CmdUtils {
	
	/**
	 * Remount commands for /system as read-write and as read-only, kept as plain strings that can
	 * be put in a list passed to executeRoot.
	 */
	public static String REMOUNT_SYSTEM_RW="mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system";
	public static String REMOUNT_SYSTEM_RO="mount -o remount,ro -t yaffs2 /dev/block/mtdblock3 /system";
	
	/**
	 * Reports root as available when a su binary exists at either of two fixed paths; it checks
	 * only that the file exists, not that it can run, and returns false if the check throws.
	 */
	public static boolean haveRoot() {
		try {
			File file1 = new File("/system/bin/su");
			File file2 = new File("/system/xbin/su");

			if (file1.exists() || file2.exists())
				return true;
		}catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
	/**
	 * 执行root权限命令
	 * @param cmds
	 * @return 返回执行结果
	 */
	public static int executeRoot(List<String> cmds ){
		// Stays -1 when starting su, writing or waiting throws, so callers can tell that case
		// apart from a real exit code.
		int result = -1;
		PrintStream ps = null;
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("su");
			ps = new PrintStream(p.getOutputStream());
			final Process tmpP = p;
			// Stdout and stderr are each drained on their own thread and logged line by line, so
			// the shell cannot stall on a full output pipe while this thread waits for it.
			new Thread(){
				public void run() {
					try {
						BufferedReader br = new BufferedReader(new InputStreamReader(tmpP.getInputStream()));
				      	while(true){
							String line = br.readLine();
				       		if(line==null){
				       			break;
				       		}else{
				       			Log.i("mzw_debug_success", line);
				       		}
				       	}
					} catch (IOException e) {
						e.printStackTrace();
					}
				};
			}.start();
			new Thread(){
				public void run() {
					try {
						BufferedReader br = new BufferedReader(new InputStreamReader(tmpP.getErrorStream()));
				      	while(true){
							String line = br.readLine();
				       		if(line==null){
				       			break;
				       		}else{
				       			Log.i("mzw_debug_error", line);
				       		}
				       	}
					} catch (IOException e) {
						e.printStackTrace();
					}
				};
			}.start();
			if (cmds != null) {
				for (String cmd : cmds) {
					ps.println(cmd);
					ps.flush();
				}
			}
			// A trailing exit ends the shell even when cmds is null or empty, and closing its
			// input gives it end of input, so waitFor below can return.
			ps.println("exit");
			ps.flush();
			p.getOutputStream().close();
			result = p.waitFor();
			// Once waitFor has returned, exitValue gives the same code, so the result is the
			// shell's own exit status.
			result = p.exitValue();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 执行非root命令
	 * @param cmds
	 * @return 返回执行结果
	 */
	public static int execute(List<String> cmds){
		int result = -1;
		PrintStream ps = null;
		try {
			// Same flow as executeRoot, but with a plain sh process, so the commands run without
			// su.
			Process poMountSU = Runtime.getRuntime().exec("sh");
			final Process tmpP  =poMountSU;
			ps = new PrintStream(poMountSU.getOutputStream());
			new Thread(){
				public void run() {
					try {
						BufferedReader br = new BufferedReader(new InputStreamReader(tmpP.getInputStream()));
				      	while(true){
							String line = br.readLine();
				       		if(line==null){
				       			break;
				       		}else{
				       			Log.i("mzw_debug_success", line);
				       		}
				       	}
					} catch (IOException e) {
						e.printStackTrace();
					}
				};
			}.start();
			new Thread(){
				public void run() {
					try {
						BufferedReader br = new BufferedReader(new InputStreamReader(tmpP.getErrorStream()));
				      	while(true){
							String line = br.readLine();
				       		if(line==null){
				       			break;
				       		}else{
				       			Log.i("mzw_debug_error", line);
				       		}
				       	}
					} catch (IOException e) {
						e.printStackTrace();
					}
				};
			}.start();
			
			if (cmds != null) {
				for (String cmd : cmds) {
					ps.println(cmd);
					ps.flush();
				}
			}
			ps.println("exit");
			ps.flush();
			poMountSU.getOutputStream().close();
			result = poMountSU.waitFor();
			result = poMountSU.exitValue();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public  static void asyncGetItemCountFromDf(final String itemStr,final IMount.MountListener listener){
		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			@Override
			public void run() {
				int count = getItemCountFromDf(itemStr);
				// Zero means either no matching line or a failure inside getItemCountFromDf, so
				// both go to onError with 0; the callbacks run on a pool thread.
				if(count > 0){
					listener.onSuccess(count);
				}else{
					listener.onError(count);
				}
			}
		});
	}

	/**
	 * 调用系统df，统计首列等于itemStr的行数
	 * @param itemStr
	 * @return 出错时返回0
	 */
	public static int getItemCountFromDf(String itemStr){
		Process p = null;
        BufferedReader br = null;
        BufferedReader errorReader = null;
        int count = 0;
        try {
        	p = Runtime.getRuntime().exec("df");
        	br = new BufferedReader(new InputStreamReader(p.getInputStream()));
        	errorReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
        	while(true){
        		String line = br.readLine();
        		if(line==null){
        			break;
        		}
        		try {
					// Only the first space-separated field is checked: for itemStr /mnt/x it
					// matches /mnt/x or the literal text /mnt/x\040(deleted):
					String item[] = line.split(" ");
					if(item.length > 0){
						String rootPath = item[0];
						if(rootPath.equals(itemStr) || rootPath.equals(itemStr + "\\040(deleted):")) {
							count++;
						}
					}
				}catch (Throwable e){
        			e.printStackTrace();
				}
        	}

			// Lines from stderr are matched by the same rule and added to the same count.
			while(true){
				String line = errorReader.readLine();
				if(line==null){
					break;
				}
				try {
					String item[] = line.split(" ");
					if(item.length > 0){
						String rootPath = item[0];
						if(rootPath.equals(itemStr) || rootPath.equals(itemStr + "\\040(deleted):")) {
							count++;
						}

					}
				}catch (Throwable e){
					e.printStackTrace();
				}
			}
        }catch(Throwable e){
        	e.printStackTrace();
        	// Any failure resets the count to 0, discarding matches already counted.
        	count = 0;
        }finally{
        	// The process is destroyed and both readers are closed whether or not reading
        	// finished.
        	if(p!=null){
        		try {
					p.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        	if(br!=null){
        		try {
        			br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}

        	if(errorReader!=null){
        		try {
        			errorReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
		return count;
	}
	
	/**
	 * 结束某个应用进程
	 * @param packName
	 */
	public static void asyncKillApp(final String packName,final IMount.MountListener listener){
		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			public void run() {
				int result = killApp(packName);
				// Only exit code 0 counts as success; -1 from executeRoot, when su could not run,
				// goes to onError like any other nonzero code.
				if(result == 0){
					listener.onSuccess(0);
				}else{
					listener.onError(result);
				}
			}
		});
	}
	
	/**
	 * 结束某个应用进程
	 * @param packName
	 */
	public static int killApp(String packName) {
		List<String> cmds = new ArrayList<String>();
		// 包名加单引号，防止在root shell中被解释
		cmds.add("service call activity 79 s16 '"+String.valueOf(packName).replace("'", "'\\''")+"'");
		cmds.add("exit");
		int result = executeRoot(cmds);
		return result;
	}

}

/*
 * Installs a game package on an AsyncTask and reports each stage to a listener. A plain .apk goes
 * straight to the installer. For a GPK archive, the manifest and APK are extracted, the manifest
 * is decrypted, the data files are extracted and then the APK is installed. installGpk returns a
 * status code that onPostExecute maps to a listener callback. stop() sets a shared flag that is
 * checked between steps.
 */
package com.jaldara.lib.newgpk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.lib.apken.ApkEN;
import com.jaldara.lib.common.security.Base;
import com.jaldara.lib.common.security.SecurityUtils;
import com.jaldara.lib.common.utils.CmdUtils;
import com.jaldara.lib.common.utils.GeneralUtils;
import com.jaldara.lib.common.utils.PreferencesUtils;
import com.jaldara.lib.common.utils.SDCardUtils;
import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.gpk.domain.Mainifest;
import com.jaldara.lib.gpk.utils.FileUtils;
import com.jaldara.lib.gpk.utils.ParseUtils;
import com.jaldara.lib.gpk.utils.ShellUtils;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.mount.Mount;

import java.io.File;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressLint("DefaultLocale")
public class NewInstallTask extends AsyncTask<NewInstallListener<ManagerBean>, Long, Integer> {

	private ManagerBean bean;
	private String gpkPath;
	private boolean verify;
	private String packageName;
	/**
	 * Holds the throwable caught by installGpk, which is handed to onError with status 1006.
	 */
	private Throwable ex;
	private boolean silent;
	private Context context;
	private File tempFile;
	private NewInstallListener<ManagerBean> installListener;
	/**
	 * Written by stop() on the caller's thread and read by the background worker, so it is atomic.
	 */
	private AtomicBoolean stoped;
	private boolean launchSystemInstall;
	/**
	 * When false, the signature check is skipped and only the data is extracted; the APK is not
	 * installed.
	 */
	private boolean install;

	public NewInstallTask(Context context,ManagerBean bean,String gpkPath,boolean verify,String packageName,boolean silent) {
		this(context, bean, gpkPath, verify, packageName, silent,true);
	}

	public NewInstallTask(Context context,ManagerBean bean,String gpkPath,boolean verify,String packageName,boolean silent,boolean install) {
		this.context = context;
		this.bean = bean;
		this.gpkPath = gpkPath;
		this.verify = verify;
		this.packageName = packageName;
		this.silent = silent;
		this.install = install;
		stoped = new AtomicBoolean(false);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected Integer doInBackground(NewInstallListener<ManagerBean>... param) {
		// Only the first listener is used. It is kept in a field because onPostExecute and
		// onProgressUpdate call it later.
		installListener = (NewInstallListener<ManagerBean>) param[0];
		int i = installGpk(installListener);
		return i;
	}
	
	public boolean isStoped() {
		return stoped.get();
	}

	@Override
	protected void onPostExecute(Integer result) {
		try {
			// A status of 0 means continueProcess asked to stop, so no callback is made. 1000
			// means success, 2000 means cancelled, and every other code is an error.
			if (result != 0) {
				if (result == 1000) {
					installListener.onSuccess(bean,silent);
				} else if(result == 2000){
					installListener.onCancel(bean);
				}else {
					installListener.onError(result, ex, bean);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mismatch is reported only when both an expected signature and the installed package's MD5
	 * exist and differ. Example: expected "ab12" and installed "ab12" gives true. An empty
	 * expected value, an expected value containing "exception" in any case, or a package that is
	 * not installed (MD5 "") also gives true.
	 */
	private boolean isEquallySignature(String signature, String pkgName) {
		if (TextUtils.isEmpty(signature)) {
			return true;
		} else if (signature.toLowerCase().contains("exception")) {
			return true;
		}
		String smd5 = getSignatureMD5(pkgName);
		if (TextUtils.isEmpty(smd5)) {
			return true;
		}

		return signature.equals(smd5);
	}
	
	/**
	 * Returns an empty string when the package is not found.
	 */
	private String getSignatureMD5(String pkg_name) {
		String signature = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(pkg_name, PackageManager.GET_SIGNATURES);
			signature = SecurityUtils.getMd5(pi.signatures[0].toCharsString(), "UTF-8");
		} catch (PackageManager.NameNotFoundException e) {
		}
		return signature;
	}

	@SuppressLint("NewApi")
	public int installGpk(NewInstallListener<ManagerBean> install) {
		try {
			int flag;
			launchSystemInstall = false;
			install.onPrepare(silent,bean);
			
			String status = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(status)) {
				flag = 1007;
				return flag;
			}
			
			GameItem game = (GameItem)bean.getItem();
			if (this.install && !isEquallySignature(game.getSignature(), packageName)) {
				return 1014;
			}
			
			File dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/jaldara/" + context.getPackageName() + "/gpk/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Falls back to a timestamp so the temp directory and data id are never empty.
			String usePackageName = ((GameItem)bean.getItem()).getPackagename();
			if (TextUtils.isEmpty(usePackageName)) {
				usePackageName = String.valueOf(System.currentTimeMillis());
			}
			File gpk = new File(gpkPath);
			if (!gpk.exists()) {
				return 1001;
			}
			// A plain APK skips extraction and data handling, but it has still passed the storage
			// and signature checks.
			if (gpkPath.endsWith(".apk")) {
				return installApk(gpk, install);
			}
			tempFile = new File(dir, usePackageName);
			if (tempFile.exists()) {
				tempFile.mkdirs();
			} else {
				tempFile.mkdirs();
			}
			NewZipUtils.zipToFile(gpk.getAbsolutePath(), tempFile.getAbsolutePath(), "mainifest.dat",this);
			if(this.isStoped()){
				return 2000;
			}
			
			NewZipUtils.zipToFile(gpk.getAbsolutePath(), tempFile.getAbsolutePath(), "application.apk",this);
			if(this.isStoped()){
				return 2000;
			}
			
			// The manifest is Base-decoded, decrypted and then read as GBK text before being
			// parsed.
			byte[] desCodeData = SecurityUtils.decrypt(
				Base.decode(
					FileUtils.readFile(tempFile.getAbsolutePath()+"/mainifest.dat")
				)
			);
			
			Mainifest mainifest = ParseUtils.jsonTransMainifest(new String(desCodeData, "gbk"));
			String apkPath = tempFile.getAbsolutePath()+"/application.apk";
			// The APK is decoded in place before its path is handed to the listener.
			if (ApkEN.needDecode(apkPath)) {
				ApkEN.decode(apkPath);
			}
			install.onLoadAttributes(bean, mainifest,apkPath);
			
			if(!install.continueProcess()){
				return 0;
			}
			
			// The total data size is stored on the bean before verification, and it is used later
			// for the space check and the preference record.
			long dataLength = NewZipUtils.calcuteDataSize(gpk.getAbsolutePath());
			bean.setSize(dataLength);
			
			if (verify) {// 是否去校验Gpk
				flag = ParseUtils.checkGpk(context, mainifest, gpk);
				if (flag != 1000) {
					return flag;
				}
			}
			
			if(this.isStoped()){
				return 2000;
			}
			
			install.verifyComplete(bean);
			
			// For example, a copy path ending in .../Android and an archive whose data entries
			// start with android/data give realDataPath .../Android/data/<id>/.
			String dataPath = mainifest.getCopyPath().replace("\\", "/");
			String realDataPath = dataPath + getRealDataPath(gpkPath,usePackageName);
			if(this.isStoped()){
				return 2000;
			}
			MzwConfig mzwConfig = MzwConfig.getInstance();
			boolean useExStorage = (boolean)mzwConfig.getValue(ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey());
			Integer lasttime_install_success = (Integer)mzwConfig.getValue("mount_success");
			// The external mount is tried only when a second storage exists, the setting is on,
			// and mount_success was 1 from a previous run.
			if (SDCardUtils.have2Space(context) && useExStorage && lasttime_install_success == 1) {
				//第一步，绑定外置存储器
				Mount mount = new Mount(context, mzwConfig);
				// Status 10000 means the bind worked, and both the original and bound paths are
				// recorded. Otherwise a single path is recorded and 1013 is returned. Each record
				// is stored under the package name, e.g. {"size":5000,"paths":["/x"]}.
				int checkStatus = mount.bindPath(((GameItem)bean.getItem()).getPackagename(), Mount.checkMountPath(realDataPath));
				if (checkStatus != 10000) {
					String dt = "{\"size\":" + dataLength + ",\"paths\":[\"" + realDataPath + "\"]}";
					PreferencesUtils.savePrefString(context, ((GameItem)bean.getItem()).getPackagename(), dt);
					return 1013;
				} else {
					String bindExPath = SDCardUtils.getExStorageDirectory(context).getPath()+"/MzwExMount"+"/"+Mount.subDatapath(realDataPath);
					String dt = "{\"size\":" + dataLength + ",\"paths\":[\"" + realDataPath + "\",\""+bindExPath+"\"]}";
					PreferencesUtils.savePrefString(context, ((GameItem)bean.getItem()).getPackagename(), dt);
				}
			}else{
				String dt = "{\"size\":" + dataLength + ",\"paths\":[\"" + realDataPath + "\"]}";
				PreferencesUtils.savePrefString(context, ((GameItem)bean.getItem()).getPackagename(), dt);
			}
		
			mzwConfig.saveValue("mount_success",1);
			
			//第二步，判断存储器空间是否足够
			dataPath = dataPath.substring(0,dataPath.lastIndexOf("/"));
			if (SDCardUtils.have2Space(context) && useExStorage) {
				// A size equal to the free space also counts as insufficient.
				if (dataLength >= SDCardUtils.getExStorageDirectory(context).getUnused()) {
					return 1009;
				}
			} else if (dataLength >= GeneralUtils.getAvailableExternalMemorySize()) {
				return 1009;
			}
			
			//第三步，加压数据文件
			NewZipUtils.zipToDirectory(gpk.getAbsolutePath(), dataPath,
					install, dataLength,this);
			
			// On cancel, the partly extracted data at dataPath/usePackageName is deleted, but only
			// when the path lies under android/data or android/obb.
			if(this.isStoped()){//停止了
				//文件数据路径
				if (dataPath.toLowerCase().contains("/android/data") 
						|| dataPath.toLowerCase().contains("/android/obb")) {
					File dataFile = new File(dataPath+"/"+usePackageName);
					if (dataFile != null && dataFile.exists()) {
						FileUtils.deleteFile(dataFile);
					}
				}
			
				return 2000;
			}
			
			//第四步，安装APk
			if(!this.install){//仅仅只是解压，不安装apk
				if (tempFile.exists()) {
					FileUtils.deleteFileNotApk(tempFile);
				}
				return 1000;
			}
			
			try{
				// A failing onInstallApk callback is swallowed so the install still proceeds.
				install.onInstallApk(bean);
			}catch(Exception e){e.printStackTrace();}
			install(tempFile, usePackageName, install,context);

			if (tempFile.exists()) {
				FileUtils.deleteFileNotApk(tempFile);
			}

			return 1000;
		} catch (Throwable e) {
			e.printStackTrace();
			ex = e;
			return 1006;
		}
	}
	
	//获取每个游戏中数据文件的真实安装位置。目前通过读取第一个数据文件的路径来确定
	public static final String getRealDataPath(String filePath, String id) throws Throwable{
		try {
			ZipFile zf = new ZipFile(filePath);
			Enumeration<? extends ZipEntry> entris = zf.entries();
			while (entris.hasMoreElements()) {
				ZipEntry entry = entris.nextElement();
				String entryName = entry.getName().replace("\\", "/");
				if (entryName.equals("application.apk"))
					continue;
				if (entryName.equals("icon.png"))
					continue;
				if (entryName.equals("mainifest.dat"))
					continue;
				/**
				 * 路径替换规则：
				 * 	1. android/data/ ==> /data/id/
				 * 	2, android/obb/ ==> /obb/id/
				 */
				String tmpName = entryName.toLowerCase();
				if (tmpName.startsWith("android/obb")) {
					return "/obb/"+id+"/";
				}
				if (tmpName.startsWith("android/data")) {
					// One hard-coded package directory keeps its own name instead of the id.
					return tmpName.contains("com.glu.android.gwallet") ? "/data/com.glu.android.gwallet/" : ("/data/"+id+"/");
				}
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return "";
	}

	/**
	 * Only sets the flag. The work ends at the next isStoped check, and onPostExecute then reports
	 * cancel.
	 */
	public void stop() {
		stoped.set(true);
	}

	/**
	 * With root and silent mode, a silent install is tried first. If it doesn't return 1000,
	 * silent is cleared so onSuccess reports false, and the system installer is launched instead.
	 */
	private void install(File tempFile, String id, NewInstallListener<ManagerBean> insstall,Context context) {
		File applicationFile = new File(tempFile.getAbsolutePath()
				+ "/application.apk");
		if (CmdUtils.haveRoot() && silent) {
			int result = ShellUtils.installSilent(context, applicationFile.getAbsolutePath(), packageName, true);
			if(result != 1000){
				silent = false;
				defaultInstall(insstall,applicationFile,context);
			}
		} else {
			defaultInstall(insstall,applicationFile,context);
		}
	}

	/**
	 * Returns 1000 even when it falls back to the system installer, and 1006 only if something
	 * throws.
	 */
	private int installApk(File gpkFile, NewInstallListener<ManagerBean> install) {
		int state = 1000;
		try{
			if(CmdUtils.haveRoot() && silent){
				install.onInstallApk(bean);
				int result = ShellUtils.installSilent(context, gpkFile.getAbsolutePath(), packageName, true);
				if(result != 1000){
					defaultInstall(install,gpkFile,context);
				}
			}else{
				defaultInstall(install,gpkFile,context);
			}
		}catch(Throwable e){
			e.printStackTrace();
			state = 1006;
		}
		return state;
	}
	
	private void defaultInstall(NewInstallListener<ManagerBean> insstall,File applicationFile,Context context){
		launchSystemInstall = true;
		insstall.onLaunchSystemInstall(bean);
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(applicationFile),
			"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Forwards progress from the background thread. The values arrive in onProgress as uzSize,
	 * current, roomTotal and zeSize.
	 */
	public void publish(long uzSize, long room,long roomTotal,long zeSize) {
		this.publishProgress(uzSize, room,roomTotal, zeSize);
	}
	
	@Override
	protected void onProgressUpdate(Long... values) {
		installListener.onProgress(values[0], values[1],values[2], values[3], bean);
	}

	/**
	 * Deletes the temp directory on its own thread: entirely when deleteApk is true, otherwise
	 * everything except the APK.
	 */
	private class DeleteThread extends Thread {

		private boolean deleteApk;

		public DeleteThread(boolean deleteApk) {
			this.deleteApk = deleteApk;
		}

		@Override
		public void run() {
			if (tempFile != null && tempFile.exists()) {
				try {
					if (deleteApk) {
						FileUtils.deleteFile(tempFile);
					} else {
						FileUtils.deleteFileNotApk(tempFile);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Derives save-file folder and file names from a SaveFile's package name and version code, and
 * getGSVpath joins the two. It also classifies a save by words in its local path, and builds and
 * fills the on-disk cache path for downloaded icons.
 */
package com.jaldara.lib.savefile.utils;

import android.os.Environment;

import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class BackupUtil {
	
	/**
	 * Origin of a save file, as decided by getSaveFileComeType from its local path.
	 */
	public enum SAVEFILE_TYPE {
		
		Titan,
		User,
		download,
		local;
	}
	
	/**
	 * The folder name is the package name, '$', then the version code: package com.a.game at
	 * version 12 gives com.a.game$12.
	 */
	public static String getSaveNameFold(SaveFile saveFile){
	
		StringBuilder sb = new StringBuilder();
		
		String pk = saveFile.getPackageName();	

		int versionCode = saveFile.getVersionCode();
		
		sb.append(pk)
		  .append("$")
		  .append(versionCode);

		return sb.toString();
	}
	
	public static String getGSVName(SaveFile saveFile){
		String currentPackageName = saveFile.getPackageName();	

		int versionCode = saveFile.getVersionCode();		

		// With no dot, lastIndexOf gives -1 and substring(0) keeps the whole package name;
		// com.a.game gives game.
		int ls = currentPackageName.lastIndexOf(".");
		String currentName = saveFile.getPackageName().substring(ls+1);
		// Reads the clock on every call, so two calls to this method, or to getGSVpath, can give
		// different names.
		String dateString = DateUtil.getDate(Calendar.getInstance(),"");
		StringBuilder sb = new StringBuilder();
		sb.append(currentName)
		  .append("_")
		  .append(dateString)
		  .append("_")
		  .append(versionCode)
		  .append(".gsv");
		return sb.toString();
	}
	public static String getGSVpath(SaveFile saveFile){
		return getSaveNameFold(saveFile)+File.separator+getGSVName(saveFile);
		
	}
	/**
	 * Tests run in this order, the first match wins, and matching is case-sensitive. A path
	 * containing both TitaniumBackup and download is Titan, and one with User but not user falls
	 * through to local. A null path is also local.
	 */
	public static SAVEFILE_TYPE getSaveFileComeType(SaveFile saveFile){
		if(saveFile.getLocalPath()==null){
			return SAVEFILE_TYPE.local;
		}else if(saveFile.getLocalPath().indexOf("TitaniumBackup")!=-1){
			return SAVEFILE_TYPE.Titan;
		}else if(saveFile.getLocalPath().indexOf("download")!=-1){
			return SAVEFILE_TYPE.download;
		}else if(saveFile.getLocalPath().indexOf("user")!=-1){
			return SAVEFILE_TYPE.User;
		}else{
			return SAVEFILE_TYPE.local;
		}
	}
	/**
	 * 获取图标缓存的完整路径串
	 * @param url icon的下载路径
	 */
	public static String getIconCachePath(String url){
		
		StringBuilder sb = new StringBuilder();
		// When storage is mounted, icons go under the external temp folder; otherwise they go into
		// the app's data cache folder. In both cases the folder is created first, and the file
		// name is the MD5 of the url, so one url maps to one file name.
		if(Environment.getExternalStorageState().equals(      
				Environment.MEDIA_MOUNTED)){
			
			sb.append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append("MzwBackupTemp").append(File.separator).append("iconCache");
			
			File f=new File(sb.toString());
			if(!f.exists()){
				f.mkdirs();
			}
			sb.append(File.separator).append(MD5.md5sum(url));
		}else{
			
			sb.append("/data/data/com.jaldara.gamehelper.backup/cache/");
			File f=new File(sb.toString());
			if(!f.exists()){
				f.mkdirs();
			}
			
			sb.append(File.separator).append(MD5.md5sum(url));
		}
		
		
		return sb.toString();
	}
	/**
	 * 缓存 icon图片输出到目标路径
 	 * @param bs 
	 * @param cachePath
	 */
	public static void writeIcon(byte[] bs,String cachePath){
	
		// Creates or overwrites the file at cachePath. Failures are printed and swallowed, so the
		// caller gets no sign that the write did not happen.
		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(cachePath);
			fos.write(bs);
		} catch (IOException e) {
		e.printStackTrace();
		}finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
				e.printStackTrace();
				}
			}
		}
	}
}

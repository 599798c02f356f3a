/*
 * Restores a zip save archive onto the device and reads its encrypted configuration. decode checks
 * the SD card, reads the Configuration through decodeConfiguration, and, when the archive belongs
 * to another package, needs root and busybox and opens the copy directory to 777. It then calls
 * unzip, which extracts entries under the data and external nodes. Each path segment is renamed
 * through the configuration's name map, and progress is reported against the byte total from
 * calcuteDataSize. loadConfig reuses decodeConfiguration without extracting anything.
 */
package com.jaldara.lib.savefile.model.impl;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.factory.DatableFactory;
import com.jaldara.lib.savefile.model.SaveFileController;
import com.jaldara.lib.savefile.model.SaveFileDecodelistener;
import com.jaldara.lib.savefile.model.SaveFileDecoder;
import com.jaldara.lib.savefile.options.ModelOptions;
import com.jaldara.lib.savefile.utils.OS;
import com.jaldara.lib.savefile.utils.SaveFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip格式的压缩包解析器
 */
public class ZipSaveFileDecoder implements SaveFileDecoder {

	@Override
	public void decode(ModelOptions options, SaveFile saveFile, Context ctx,
			SaveFileDecodelistener listener, SaveFileController controller) {
		
		ZipFile zipFile = null;
		String openedDir = null;
		// Each early return sets the controller error flag before notifying the listener. Any
		// Throwable, including the RuntimeException that unzip throws, ends in the catch and is
		// reported as -4001.
		try {
			String pkgName = saveFile.getPackageName();
			if(!SaveFileUtils.isSDCardMouted()){
				//SDCard不可用
				controller.setError(true);
				listener.onError(-1004);
				return;
			}
			String localPath = saveFile.getLocalPath();
			zipFile = new ZipFile(localPath);
			Configuration cfg = decodeConfiguration(options, zipFile);
			if(cfg == null){
				//配置文件解析失败
				controller.setError(true);
				listener.onError(-1006);
				return;
			}
			// Cancellation is checked only after the configuration is parsed, so a canceled decode
			// never reaches onLoadConfig.
			if(controller.isCanceled()){
				//已取消
				listener.onCancel();
				return;
			}
			listener.onLoadConfig(cfg);
			String copyPath = cfg.getFileAttribute().getCopyPath() ;//拷贝路径
			Map<String, String> proguardEntries = cfg.getProguardAttribute().getProguardEntries(); //混淆实体列表
			// The total is computed before extraction so every onUnpacking call can report
			// progress against the same denominator.
			long totalSize = calcuteDataSize(options, zipFile);
			if(!pkgName.equals(ctx.getPackageName())){
				//存档不属于自己
				if(!OS.isRooted()){
					//手机未Root
					controller.setError(true);
					listener.onError(-1001);
					return;
				}
				if(!OS.busyboxInstalled(ctx) && !OS.installBusybox(ctx)){
					//未安装busybox并且安装失败
					controller.setError(true);
					listener.onError(-1002);
					return;
				}
				// openedDir is set before the 777 chmod, so the finally block restores 755 even
				// when that chmod fails or a later step throws.
				openedDir = copyPath;
				if(!OS.chmodDir(copyPath, "777", ctx)){
					//授权失败
					controller.setError(true);
					listener.onError(-1003);
					return;
				}
			}
			unzip(pkgName, options, totalSize, copyPath, proguardEntries, zipFile, listener, controller);
			if(controller.isCanceled()){
				//已取消
				listener.onCancel();
			}else{
				listener.onDecodeComplete(saveFile);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			controller.setError(true);
			listener.onError(-4001);
		}finally{
			// The zip is closed only here, after unzip has finished reading every entry stream
			// from it.
			if(openedDir != null){
				//存档不属于自己,改成只读权限
				try {
					OS.chmodDir(openedDir, "755", ctx);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(zipFile != null){
				try {
					zipFile.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sums uncompressed sizes of file entries whose names start with the data or external node
	 * name. Directories add nothing, so the total matches the bytes unzip writes.
	 */
	private long calcuteDataSize(ModelOptions options, ZipFile zipFile) {
		long len = 0;
		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		while(entries.hasMoreElements()){
			ZipEntry zipEntry = entries.nextElement();
			String name = zipEntry.getName();
			if(name.startsWith(options.getDataName()) || name.startsWith(options.getExternalName())){//在data节点或者exdata节点
				if(zipEntry.isDirectory()){//文件夹
					continue;
				}
				len += zipEntry.getSize();
			}
		}
		return len;
	}

	@SuppressWarnings("rawtypes")
	private void unzip(String pkgName, ModelOptions options, long totalSize, String copyPath, Map proguardEntries, ZipFile zipFile,
			SaveFileDecodelistener listener, SaveFileController controller) {
		// headIndex accumulates across all entries, giving overall progress rather than per-file
		// progress. The loop stops between entries once the controller reports cancellation.
		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		long headIndex = 0;
		while(entries.hasMoreElements() && !controller.isCanceled()){
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				ZipEntry zipEntry = entries.nextElement();
				String name = zipEntry.getName();
				if(name.startsWith(options.getDataName()) || name.startsWith(options.getExternalName())){//在data节点或者exdata节点
					// The first segment is the node name and is dropped; later segments are
					// renamed through the map. For example, "data/a/b" with a→shared_prefs and
					// b→x.xml becomes "shared_prefs/x.xml". A directory entry "data/a/" splits to
					// two segments and keeps its trailing slash. "data/" alone splits to one
					// segment and is skipped.
					String[] split = name.split("/");
					if(split.length <= 1){//只有一级，跳过
						continue;
					}
					StringBuilder sbf = new StringBuilder();
					for(int i=1;i<split.length;i++){
						String rawname = split[i];
						String realName = getRealName(rawname, proguardEntries);//根据混淆规则动态替换为原始名称
						sbf.append(realName).append("/");
					}
					if(!zipEntry.isDirectory()){
						sbf.deleteCharAt(sbf.length()-1);
					}
					File file = null;
					File baseDir = null;
					// Data entries go under the configuration's copy path. External entries go
					// under android/data/<package> on external storage, and are skipped when that
					// storage is unavailable.
					if(name.startsWith(options.getDataName())){
						baseDir = new File(copyPath);
						file = new File(copyPath +"/"+ sbf.toString());
					}else{
						if(SaveFileUtils.isSDCardMouted()){
							try {
								File sdcard = Environment.getExternalStorageDirectory();
								File rootPath = new File(sdcard, "/android/data/"+pkgName+"/");
								baseDir = rootPath;
								file = new File(rootPath.getAbsolutePath()+"/"+sbf.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(file == null){
							continue;
						}
					}
					// Entries whose resolved path falls outside their base directory are skipped
					// instead of written.
					if(!isInsideDir(baseDir, file)){
						continue;
					}
					if(zipEntry.isDirectory()){
						file.mkdirs();//创建文件夹
					}else{
						File parent = file.getParentFile();
						if(!parent.exists()){
							parent.mkdirs();//创建目录
						}
						byte[] buffer = new byte[1024];
						is = zipFile.getInputStream(zipEntry);
						fos = new FileOutputStream(file);
						int len ;
						Log.i("mzw_lib", "write:"+file.getAbsolutePath());
						while((len=is.read(buffer)) != -1){
							fos.write(buffer, 0, len);
							headIndex += len;
							Log.i("mzw_lib", "write:"+headIndex+",len:"+totalSize);
							listener.onUnpacking(headIndex, totalSize);
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
				// Wrapping in RuntimeException aborts the remaining entries, and decode reports
				// the failure. The finally block still closes both streams, including on the
				// continue paths.
				throw new RuntimeException(e);
			}finally{
				try {
					if(fos != null){
						fos.close();	
					}
					if(is != null){
						is.close();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			
		}
	}

	/**
	 * Canonical paths resolve ".." segments and symbolic links before comparing. The appended
	 * separator keeps "/x/bc" from counting as inside "/x/b", while the base path itself still
	 * matches.
	 */
	private boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	/**
	 * A segment missing from the map comes back as whatever Map.get returns for an absent key.
	 */
	private String getRealName(String rawname, Map proguardEntries) {
		return (String) proguardEntries.get(rawname);
	}
	
	/**
	 * 
	 * 解析配置文件
	 * @param options
	 * 		解析选项
	 * @param zipFile
	 * 		zipfile
	 * @return
	 * 		成功返回配置实体，失败返回null
	 */
	public Configuration decodeConfiguration(ModelOptions options, ZipFile zipFile){
		File file = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// A timestamped temp directory holds the decrypted copy only while the factory reads
			// it. The finally block deletes its direct children and then the directory itself, on
			// success or failure.
			String tempPath = options.getTempDirPath() +"/"+ System.currentTimeMillis() +"/";
			file = new File(tempPath);
			if(!file.exists()){
				file.mkdirs();
			}
			String nowTime = System.currentTimeMillis()+"";
			String dbPath= tempPath+"/"+nowTime+".temp";
			ZipEntry zipEntry = zipFile.getEntry(options.getConfigName());
			is = zipFile.getInputStream(zipEntry);
			byte[] buffer = new byte[1024];
			File sqliteFile  = new File(dbPath);
			fos = new FileOutputStream(sqliteFile);
			// The whole entry is buffered in memory because SaveFileUtils.decrypt takes the
			// complete byte array.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len;
			while((len=is.read(buffer)) != -1){
				baos.write(buffer, 0, len);
			}
			byte[] content = baos.toByteArray();
			byte[] decryptContent = SaveFileUtils.decrypt(content);
			fos.write(decryptContent);
			// The stream is closed before the factory opens dbPath, so the decrypted bytes are on
			// disk when init reads them.
			fos.close();
			String factoryClass = options.getDatabelFactoryClass();//要使用的抽象类工厂的完整类名
			// The factory class named in the options is loaded by reflection and needs a public
			// no-argument constructor. It is released after loading so the temp file can be
			// deleted.
			DatableFactory daFactory = (DatableFactory) Class.forName(factoryClass).newInstance();
			daFactory.init(dbPath);
			Configuration configuration = (Configuration) daFactory.load(Configuration.class);
			daFactory.release();
			return configuration;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(fos != null){
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(file!= null && file.exists()){
				try {
					File[] listFiles = file.listFiles();
					int len = listFiles == null?0:listFiles.length;
					for(int i=0;i<len;i++){
						listFiles[i].delete();
					}
					file.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public Configuration loadConfig(ModelOptions options, String filePath) throws IOException {
		Configuration configuration = null;
		if(SaveFileUtils.isSDCardMouted()){//SDCARD可读
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(filePath);
				configuration = decodeConfiguration(options, zipFile);
			} finally{
				if(zipFile != null){
					try {
						zipFile.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		return configuration;
	}

}

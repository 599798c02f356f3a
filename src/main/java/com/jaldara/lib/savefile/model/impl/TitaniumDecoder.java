package com.jaldara.lib.savefile.model.impl;

import android.content.Context;
import android.os.Build;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.domain.attrs.Author;
import com.jaldara.lib.savefile.domain.attrs.EnvAttribute;
import com.jaldara.lib.savefile.domain.attrs.FileAttribute;
import com.jaldara.lib.savefile.domain.attrs.GameAttribute;
import com.jaldara.lib.savefile.domain.attrs.GeneralAttribute;
import com.jaldara.lib.savefile.model.SaveFileController;
import com.jaldara.lib.savefile.model.SaveFileDecodelistener;
import com.jaldara.lib.savefile.model.SaveFileDecoder;
import com.jaldara.lib.savefile.options.ModelOptions;
import com.jaldara.lib.savefile.utils.OS;
import com.jaldara.lib.savefile.utils.SaveFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Properties;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

public class TitaniumDecoder implements SaveFileDecoder {

	@Override
	public void decode(ModelOptions options, SaveFile saveFile, Context context, SaveFileDecodelistener listener, SaveFileController ctrl) {
		try {
			//检测SD卡
			if (!SaveFileUtils.isSDCardMouted()) {
				ctrl.setError(true);
				listener.onError(-1004);
				return;
			}
			//检测存档文件是否存在
			String saveFileName = saveFile.getLocalPath();
			
			//Titanium安卓游戏的的配置文件通过path获得
			String configPath = this.getFileName(saveFileName) + ".properties";
			String packageName = getPackageName(configPath);
			File configFile = new File(configPath);
			
			File file = new File(saveFileName);
			if (!file.exists()) {
				ctrl.setError(true);
				listener.onError(-1005);
				return;
			}
			//检测配置文件是否存在
			if (!configFile.exists()) {
				ctrl.setError(true);
				listener.onError(-1005);
				return;
			}

			//检测取消状态
			if (ctrl.isCanceled()) {
				listener.onCancel();
				return;
			}
			//读取配置
			Configuration configuration = loadConfiguration(configFile,packageName,context);
			if (configuration == null) {
				ctrl.setError(true);
				listener.onError(-1006);
				return;
			}
			listener.onLoadConfig(configuration);
			if (ctrl.isCanceled()) {
				listener.onCancel();
				return;
			}
			//解压还原
			untarTitanium(packageName,saveFileName,options,context, ctrl, listener, saveFile);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	
	}

    //去掉".tar.gz"后缀得到文件路径
	public String getFileName(String path) {
		String fileName = path.substring(0, path.lastIndexOf(".tar.gz"));
		return fileName;
	}
	private String getPackageName(String configPath){
		String[] pathSplit = configPath.substring(configPath.lastIndexOf("/")+1).split("-");
		String packageName =  pathSplit[0];
		return packageName;
	}


	private void untarTitanium(String packageName, String saveFileName, ModelOptions options, Context context,
			SaveFileController ctrl, SaveFileDecodelistener listener, SaveFile saveFile) {
		File workFolder = null;
		try {
			if (!packageName.equals(context.getPackageName())) {
				if (!OS.isRooted()) {// 判断是否获取ROOT权限
					ctrl.setError(true);
					listener.onError(-1001);
					return;
				}
				if (!OS.busyboxInstalled(context)) {
					if (!OS.installBusybox(context)) {
						ctrl.setError(true);
						listener.onError(-1002);
						return;
					}
				}
				if (!OS.chmodDir("/data/data/"+packageName, "777", context)) {
					ctrl.setError(true);
					listener.onError(-1003);
					return ;
				}
			}
			String savePath = options.getTempDirPath() + "/"+System.currentTimeMillis()+"/";
			workFolder = new File(savePath);
			if(!workFolder.exists()){
				workFolder.mkdirs();
			}
			String saveFileOutPath = savePath+"/"+System.currentTimeMillis()+".temp";
			boolean ok = ungzip(saveFileName,saveFileOutPath);
			if (ctrl.isCanceled()) {
				listener.onCancel();
				return;
			}
			if(ok){
				long size = calcuteDataSize(options,saveFileOutPath);
				ok = untar(size,saveFileOutPath,options.getSdcard(),ctrl, listener);
			}
			if (ctrl.isCanceled()) {
				listener.onCancel();
				return;
			}
			if (ok) {
				listener.onDecodeComplete(saveFile);
				return;
			}
			ctrl.setError(true);
			listener.onError(-4001);
			return;
			
		} catch (Throwable e) {
			e.printStackTrace();
			ctrl.setError(true);
			listener.onError(-4001);
			return;
		}finally{
			if(workFolder!=null){
				try {
					File[] files = workFolder.listFiles();
					if(files!=null){
						for(File f : files){
							f.delete();
						}
					}
					workFolder.delete();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			try {
				if (!packageName.equals(context.getPackageName())) {
					OS.chmodDir("/data/data/"+packageName, "755", context);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}
	
private long calcuteDataSize(ModelOptions options, String saveFileTempPath) {
	TarArchiveInputStream in = null;
	long size = 0;
	try {
		in = new TarArchiveInputStream(new FileInputStream(saveFileTempPath));
		TarArchiveEntry entry = null;
		while ((entry = in.getNextTarEntry()) != null) {
			if(entry.isFile()){
				size+=entry.getSize();
			}
		}
		
		return size;
	} catch (Throwable e) {
		e.printStackTrace();
	}finally{
		if(in!=null){
			try {
				in.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	return size;
	}

	private boolean untar(long totalSize,String saveFileOutPath,String sdcard,SaveFileController ctrl, SaveFileDecodelistener listener){
		TarArchiveInputStream in = null;
		try {
			long complete = 0;
			in = new TarArchiveInputStream(new FileInputStream(saveFileOutPath));
			TarArchiveEntry entry = null;
			byte[] buffer  = new byte[1024];
			int len = -1;
			while (true) {
				if (ctrl.isCanceled()) {
					return false;
				}
				if ((entry = in.getNextTarEntry()) == null) {
					break;
				}
				FileOutputStream out = null;
				try {
					String path = entry.getName();
					
					if(path.contains(".external.")){
						path = path.replace("data/data/.external.", sdcard+"/android/data/");
					}
					File file = new File(path);
					if (!isInside(new File("data/data"), file) && !isInside(new File(sdcard, "android/data"), file)) {
						continue;
					}
					if(entry.isFile()){
						File folder = file.getParentFile();
						if(!folder.exists()){
							folder.mkdirs();
						}
						out = new FileOutputStream(file);
						while((len = in.read(buffer))!=-1){
							out.write(buffer, 0, len);
							complete+=len;
							listener.onUnpacking(complete,totalSize);
						}
					}else{
						if(!file.exists()){
							file.mkdirs();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}finally{
					if(out!=null){
						try {
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			 
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	private boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
	}
	
	private boolean ungzip(String tgzPath, String saveFileOutPath) {
		GzipCompressorInputStream input = null;
		FileOutputStream out = null;
		try {
			input = new GzipCompressorInputStream(new FileInputStream(tgzPath));
			out = new FileOutputStream(saveFileOutPath);
			int len = -1;
			byte[] buffer = new byte[1024];
			while((len=input.read(buffer))!=-1){
				out.write(buffer, 0, len);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}finally{
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(input!=null){
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
    public Configuration loadConfiguration(File configFile, String packageName, Context ctx){
        InputStream input = null;
        try {
        	Configuration configuration= null;
        	Properties properties = new Properties();
        	input = new FileInputStream(configFile);
        	properties.load(input);
			
			  configuration= new Configuration();
			  //游戏内部信息
			  GameAttribute game = new GameAttribute();
			  game.setName(properties.getProperty("app_label"));
			  game.setPackageName(packageName);
			  game.setVersionCode(Integer.valueOf(properties.getProperty("app_version_code")));
			  game.setVersionName(properties.getProperty("app_version_name"));
			  
			  long time = configFile.lastModified();
			  //文件信息
			  FileAttribute file = new FileAttribute();
			  Calendar c = Calendar.getInstance();
			  c.setTimeInMillis(time);
			  file.setCreateTime(time);
			  file.setCreateDate(SaveFileUtils.formatDate(c.getTime()));
			  file.setName(properties.getProperty("app_gui_label"));
			  file.setIcon(properties.getProperty("app_gui_icon"));
			  
			  //通用信息
			  GeneralAttribute general = new GeneralAttribute();
			  general.setGsvVersion(Integer.valueOf(properties.getProperty("generation")));
			  
			  //手机信息
			  EnvAttribute env = new EnvAttribute();
			  env.setBrand("");
			  env.setModel(properties.getProperty("sys_ro.product.model"));
			  env.setSystemCore(properties.getProperty("sys_ro.build.description"));
			  env.setCpu(SaveFileUtils.getCpuType());
			  int sdk = Build.VERSION.SDK_INT;
			  env.setSdk(sdk);
			  if(ctx!=null){
				  env.setDensity(ctx.getResources().getDisplayMetrics().densityDpi);
			  }
			  
			  //开发者信息
			  Author author = new Author();
			  author.setName("TitaniumBackup");
			  
			  configuration.setGameAttribute(game);
			  configuration.setFileAttribute(file);
			  configuration.setGeneralAttribute(general);
			  configuration.setEnvAttribute(env);
			  configuration.setAuthor(author);
			
			  return	configuration;
        } catch (Throwable e) {
			e.printStackTrace();
		}finally{
        	if(input!=null){
        		try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
        return null;
    }



	@Override
	public Configuration loadConfig(ModelOptions options, String path) {
		try {
			File file = new File(path);
			if(file.exists()){
				return loadConfiguration(file,getPackageName(path),null);
			}	
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

}

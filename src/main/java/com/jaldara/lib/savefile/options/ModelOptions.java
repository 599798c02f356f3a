/*
 * Holds the settings the save-file library runs with: storage roots, file and data names, a size
 * limit, strategy objects for naming, configuration and name scrambling, and the encoder, decoder
 * and data-factory implementations, which are given as fully qualified class name strings rather
 * than instances. Every field is a plain property with no validation. getDefault is the one place
 * that fills them all, and it derives the directory paths from the storage root it detects at call
 * time.
 */
package com.jaldara.lib.savefile.options;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.jaldara.lib.savefile.creator.ConfigurationCreator;
import com.jaldara.lib.savefile.creator.ConfigurationCreatorImpl;
import com.jaldara.lib.savefile.creator.FileNameCreator;
import com.jaldara.lib.savefile.creator.TimeLineFileNameCreator;
import com.jaldara.lib.savefile.proguard.ProguardHandler;
import com.jaldara.lib.savefile.proguard.impl.RandomProguardHandler;
import com.jaldara.lib.savefile.utils.SaveFileUtils;

/**
 * 属性选项
 */
@SuppressLint("SdCardPath")
public class ModelOptions {	
	
	/**
	 * Root that every default directory path is built from; getDefault assigns it directly instead
	 * of going through setSdcard.
	 */
	private String sdcard;//sd卡路径
	
	private String titaniumBackupPath;	
	
	/**
	 * The shown code sets this only in getDefault, to a fixed value; nothing here checks any size
	 * against it.
	 */
	private long externalMaxSize;//外置数据库最大容量
	
	/**
	 * These class names are plain strings; nothing here checks that the named classes exist.
	 */
	private String encoderClassName;//编码器的全类名
	private String decoderClassName;//解码器的全类名	
	
	private String titaniumDecoderClassName;//钛备用解码器
	
	private String configName;//配置文件名称
	private ConfigurationCreator configurationCreator;	
	
	private String dataName;//数据名称
	
	private String saveDirPath;//保存目录地址
	private String downloadDirPath;//下载目录地址
	
	private String externalName;//外置数据名称
	                                                    
	/**
	 * This is not the same folder as the local tempDirPath in getDefault. That local value is the
	 * parent of the save and download directories, while this field names a separate folder
	 * directly under the root.
	 */
	private String tempDirPath;	//临时文件地址
	
	private String databelFactoryClass;//生成的数据工厂类地址
	
	private FileNameCreator nameCreator;//文件名创造者
	
	private ProguardHandler proguardHandler;//混淆处理器

		
	public String getTitaniumBackupPath() {
		return titaniumBackupPath;
	}
	
	public void setTitaniumBackupPath(String titaniumBackupPath) {
		this.titaniumBackupPath = titaniumBackupPath;
	}
	
	public long getExternalMaxSize() {
		return externalMaxSize;
	}

	public void setExternalMaxSize(long externalMaxSize) {
		this.externalMaxSize = externalMaxSize;
	}
	
	public String getSdcard() {
		return sdcard;
	}

	public void setSdcard(String sdcard) {
		this.sdcard = sdcard;
	}
		
	public String getTitaniumDecoderClassName() {
		return titaniumDecoderClassName;
	}

	public void setTitaniumDecoderClassName(String titaniumDecoderClassName) {
		this.titaniumDecoderClassName = titaniumDecoderClassName;
	}

	public String getEncoderClassName() {
		return encoderClassName;
	}

	public void setEncoderClassName(String encoderClassName) {
		this.encoderClassName = encoderClassName;
	}

	public String getDecoderClassName() {
		return decoderClassName;
	}

	public void setDecoderClassName(String decoderClassName) {
		this.decoderClassName = decoderClassName;
	}

	public String getSaveDirPath() {
		return saveDirPath;
	}
	
	public void setSaveDirPath(String saveDirPath) {
		this.saveDirPath = saveDirPath;
	}

	public String getTempDirPath() {
		return tempDirPath;
	}

	public void setTempDirPath(String tempDirPath) {
		this.tempDirPath = tempDirPath;
	}

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getDownloadDirPath() {
		return downloadDirPath;
	}

	public void setDownloadDirPath(String downloadDirPath) {
		this.downloadDirPath = downloadDirPath;
	}

	public FileNameCreator getNameCreator() {
		return nameCreator;
	}

	public void setNameCreator(FileNameCreator nameCreator) {
		this.nameCreator = nameCreator;
	}

	public ConfigurationCreator getConfigurationCreator() {
		return configurationCreator;
	}

	public void setConfigurationCreator(ConfigurationCreator configurationCreator) {
		this.configurationCreator = configurationCreator;
	}

	public ProguardHandler getProguardHandler() {
		return proguardHandler;
	}

	public void setProguardHandler(ProguardHandler proguardHandler) {
		this.proguardHandler = proguardHandler;
	}	

	public String getDatabelFactoryClass() {
		return databelFactoryClass;
	}

	public void setDatabelFactoryClass(String databelFactoryClass) {
		this.databelFactoryClass = databelFactoryClass;
	}
	
	public String getExternalName() {
		return externalName;
	}

	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}

	/**
	 * Builds a new instance on each call, so a caller may change the result without affecting
	 * later defaults. Storage state is read at call time, so a card mounted later gives a
	 * different sdcard.
	 */
	public static ModelOptions getDefault(){
		ModelOptions modelOptions = new ModelOptions();
		
		modelOptions.setConfigName("config.json");
		modelOptions.setConfigurationCreator(new ConfigurationCreatorImpl());
		
		modelOptions.setDatabelFactoryClass("com.jaldara.lib.savefile.factory.impl.OrmLiteDatableFactory");
		
		modelOptions.setDataName("data");	
		modelOptions.setExternalName("ex");	
		
		modelOptions.setNameCreator(new TimeLineFileNameCreator());
		modelOptions.setProguardHandler(new RandomProguardHandler());
		
		modelOptions.setEncoderClassName("com.jaldara.lib.savefile.model.impl.ZipSaveFileEncoder");
		modelOptions.setDecoderClassName("com.jaldara.lib.savefile.model.impl.ZipSaveFileDecoder");
		modelOptions.setTitaniumDecoderClassName("com.jaldara.lib.savefile.model.impl.TitaniumDecoder");
		
		// Local base folder for the save and download directories. Both branches below build it
		// the same way and differ only in the root.
		String tempDirPath = null;
		
		// When external storage is not mounted, the literal /sdcard root is used anyway, so every
		// path below is still filled in.
		if(SaveFileUtils.isSDCardMouted()){			
			modelOptions.sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
			tempDirPath = String.format("%s/MzwBackup/", modelOptions.sdcard);
		}else {	
			modelOptions.sdcard = "/sdcard";
			tempDirPath = String.format("%s/MzwBackup/", modelOptions.sdcard);
		}
		
		modelOptions.setExternalMaxSize(33554432);
		
		// tempDirPath already ends in a slash and the format adds another. With root /sdcard, the
		// download path is the base folder followed by '//download/', and the save path likewise
		// ends in '//local/'.
		String downPath = String.format("%s/download/", tempDirPath);
		String savePath = String.format("%s/local/", tempDirPath);
		
		modelOptions.setSaveDirPath(savePath);
		modelOptions.setDownloadDirPath(downPath);
		
		// These two folders sit directly under the root, not under the local base folder.
		modelOptions.setTitaniumBackupPath(String.format("%s/TitaniumBackup/", modelOptions.sdcard));		
		modelOptions.setTempDirPath(String.format("%s/MzwBackupTemp/", modelOptions.sdcard));
				
		return modelOptions;
	}
	
}

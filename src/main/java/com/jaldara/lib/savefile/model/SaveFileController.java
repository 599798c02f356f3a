/*
 * Front end for finding, describing, packing and unpacking save files. The constructor loads one
 * encoder and two decoders by class name from ModelOptions; paths ending in .gz are routed to the
 * titanium decoder and all others to the general one. The scanning methods walk the save, download
 * and titanium backup directories, load each file's Configuration and turn it into a SaveFile,
 * writing the icon to a disk cache the first time a package is seen. pack and unpack reset the
 * shared canceled and error flags, then pass this controller to the coder, which can read and set
 * those flags through the public accessors.
 */
package com.jaldara.lib.savefile.model;

import android.content.Context;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.domain.attrs.Author;
import com.jaldara.lib.savefile.domain.attrs.EnvAttribute;
import com.jaldara.lib.savefile.domain.attrs.FileAttribute;
import com.jaldara.lib.savefile.domain.attrs.GameAttribute;
import com.jaldara.lib.savefile.model.impl.TitaniumDecoder;
import com.jaldara.lib.savefile.options.ModelOptions;
import com.jaldara.lib.savefile.utils.BackupUtil;
import com.jaldara.lib.savefile.utils.Base64;
import com.jaldara.lib.savefile.utils.FileMD5;
import com.jaldara.lib.savefile.utils.SaveFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaveFileController {

	/**
	 * Reset to false by pack and unpack, set to true by cancel and setCanceled.
	 */
	private boolean canceled;

	/**
	 * Reports the outcome of the latest pack or unpack, since both reset the flag to false before
	 * starting.
	 */
	public boolean isError() {
		return error;
	}

	private ModelOptions options;
	private boolean error;

	private SaveFileEncoder encoder;
	private SaveFileDecoder generalDecoder;
	private SaveFileDecoder titaniumDecoder;

	/**
	 * Single shared instances; they hold no state, so every controller can reuse them.
	 */
	private final static SaveFileEncodelistener DEF_ENCODELISTENER = new DefaultEncodeListener();
	private final static SaveFileDecodelistener DEF_DECODELISTENER = new DefaultDecodeListener();

	/**
	 * If any class name fails to load or instantiate, the exception is printed and that coder,
	 * along with any assigned after it, stays null.
	 */
	public SaveFileController(ModelOptions options) {
		this.options = options;
		try {
			this.encoder = (SaveFileEncoder) Class.forName(options
					.getEncoderClassName()).newInstance();
			this.generalDecoder = (SaveFileDecoder) Class.forName(
					options.getDecoderClassName()).newInstance();
			this.titaniumDecoder = (SaveFileDecoder) Class.forName(
					options.getTitaniumDecoderClassName()).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the given SaveFile in place from its configuration and returns the same object; a null
	 * configuration returns it unchanged. Unlike convertConfiguration, the date is copied from
	 * createDate as stored, and the file's MD5 and size are also set.
	 */
	public SaveFile loadSaveFile(SaveFile saveFile) throws IOException {
		String localPath = saveFile.getLocalPath();
		Configuration config = null;
		if (localPath.endsWith(".gz")) {
			config = titaniumDecoder.loadConfig(options, localPath);
		} else {
			config = generalDecoder.loadConfig(options, localPath);
		}
		if (config != null) {
			FileAttribute fileAttribute = config.getFileAttribute();
			GameAttribute gameAttribute = config.getGameAttribute();
			Author author = config.getAuthor();
			EnvAttribute environmentAttribute = config.getEnvAttribute();
			saveFile.setAppName(gameAttribute.getName());
			saveFile.setAuthor(author.getName());
			saveFile.setDate(fileAttribute.getCreateDate());
			saveFile.setDescription(fileAttribute.getDescription());
			String iconPath = BackupUtil.getIconCachePath(gameAttribute
					.getPackageName());
			File iconFile = new File(iconPath);
			// The icon is decoded and written only when no cached file exists for the package, so
			// an icon already cached is kept even if this configuration carries a different one.
			if (!iconFile.exists()) {
				byte[] decode = Base64.decode(fileAttribute.getIcon());
				BackupUtil.writeIcon(decode, iconPath);
			}
			saveFile.setIconCachePath(iconPath);
			saveFile.setMail(author.getMail());
			saveFile.setPackageName(gameAttribute.getPackageName());
			saveFile.setShortDesc(fileAttribute.getShortDesc());
			saveFile.setTitle(fileAttribute.getName());
			saveFile.setUid(author.getUid());
			saveFile.setVersionCode(gameAttribute.getVersionCode());
			saveFile.setVersionName(gameAttribute.getVersionName());
			saveFile.setModel(environmentAttribute.getModel());
			saveFile.setDateTimeMillis(fileAttribute.getCreateTime());
			// The MD5 is computed over the whole file at localPath.
			String fileMD5String = FileMD5.getFileMD5String(localPath);
			saveFile.setMd5(fileMD5String);
			saveFile.setSize(new File(localPath).length());
		}
		return saveFile;
	}

	/**
	 * Searches only the save directory and returns the SaveFile whose file was modified last. It
	 * returns null when nothing is found or any error is thrown.
	 */
	public SaveFile scanLastData(String packagename) {
		SaveFile maxTempFile = null;
		try {
			List<SaveFile> files = scanData(packagename,
					options.getSaveDirPath());
			if (files != null && files.size() > 0) {
				for (SaveFile saveFile : files) {
					if (maxTempFile == null) {
						maxTempFile = saveFile;
					} else {
						String localPath = saveFile.getLocalPath();
						String maxSavePath = maxTempFile.getLocalPath();
						File file = new File(localPath);
						File maxFile = new File(maxSavePath);
						long lastModified = file.lastModified();
						long maxlastModified = maxFile.lastModified();
						// Strictly greater wins, so on a tie the file listed first is kept;
						// modification times 100, 300, 300 pick the second file.
						maxTempFile = lastModified> maxlastModified ? saveFile
								: maxTempFile;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			maxTempFile = null;
		}
		return maxTempFile;
	}

	/**
	 * Joins the save directory, download directory and titanium results in that order, without
	 * removing duplicates. Missing sources add nothing, so the result may be an empty list; any
	 * thrown error yields null, not a partial list.
	 */
	public List scanData(String packageName) {
		List<SaveFile> result = null;
		try {
			List<SaveFile> datas = scanData(packageName,
					options.getSaveDirPath());
			List<SaveFile> downloadDatas = scanData(packageName,
					options.getDownloadDirPath());
			List<SaveFile> scanTitaniumSaveFile = scanTitaniumSaveFile(packageName);
			result = new ArrayList<SaveFile>();
			if (datas != null && datas.size() > 0) {
				result.addAll(datas);
			}
			if (downloadDatas != null && downloadDatas.size() > 0) {
				result.addAll(downloadDatas);
			}
			if (scanTitaniumSaveFile != null && scanTitaniumSaveFile.size() > 0) {
				result.addAll(scanTitaniumSaveFile);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Looks one level down: every subdirectory whose name starts with packageName, then the .gsv
	 * files directly inside it. A prefix such as com.app also matches a directory named com.apple.
	 * Returns null when no .gsv file is found, but an empty list when files were found and none
	 * converted.
	 */
	private List scanData(String packageName, String dirpath) {
		List result = null;
		try {
			File dir = new File(dirpath);
			File[] listFiles = dir.listFiles();
			for (int i = 0; listFiles != null && i < listFiles.length; i++) {
				File temp = listFiles[i];
				boolean directory = temp.isDirectory();
				String name = temp.getName();
				if (directory && name.startsWith(packageName)) {
					File[] localFiles = temp.listFiles();
					for (int j = 0; localFiles != null && j < localFiles.length; j++) {
						File localFile = localFiles[j];
						String localPath = localFile.getAbsolutePath();
						if (localFile.isFile() && localPath.endsWith(".gsv")) {
							// The list is created on the first .gsv file, which is what separates
							// a null result from an empty one.
							if (result == null) {
								result = new ArrayList();
							}
							try {
								Configuration config = null;
								if (localPath.endsWith(".gz")) {
									config = titaniumDecoder.loadConfig(options,
											localPath);
								} else {
									config = generalDecoder.loadConfig(options,
											localPath);
								}
								SaveFile file = convertConfiguration(config,
										localPath);
								if (file != null) {
									result.add(file);
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * True as soon as one regular file in the backup directory starts with packageName and ends in
	 * .tar.gz; false when the directory is missing or an error is thrown.
	 */
	public boolean haveTitaniumSaveFile(String packageName) {
		boolean haveSaveFile = false;
		try {
			File dir = new File(options.getTitaniumBackupPath());
			if (dir.exists()) {
				File[] files = dir.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					File file = files[i];
					String name = file.getName();
					String absolutePath = file.getAbsolutePath();
					if (file.isFile() && name.startsWith(packageName)
							&& absolutePath.endsWith(".tar.gz")) {
						return true;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return haveSaveFile;
	}

	/**
	 * Builds a new SaveFile from config, or returns null when config is null or any step throws.
	 * MD5 and size are left unset, unlike loadSaveFile.
	 */
	private SaveFile convertConfiguration(Configuration config, String localPath) {
		SaveFile result = null;
		try {
			if (config != null) {
				SaveFile saveFile = new SaveFile();
				FileAttribute fileAttribute = config.getFileAttribute();
				GameAttribute gameAttribute = config.getGameAttribute();
				Author author = config.getAuthor();
				EnvAttribute environmentAttribute = config.getEnvAttribute();
				// The date text comes from createTime in milliseconds, read through a Calendar in
				// the device's default time zone and then formatted.
				Calendar instance = Calendar.getInstance();
				instance.setTimeInMillis(fileAttribute.getCreateTime());
				saveFile.setAppName(gameAttribute.getName());
				saveFile.setAuthor(author.getName());
				saveFile.setDate(SaveFileUtils
						.formatSaveFileDate(instance.getTime()));
				saveFile.setDescription(fileAttribute.getDescription());
				String iconPath = BackupUtil.getIconCachePath(gameAttribute
						.getPackageName());
				File iconFile = new File(iconPath);
				if (!iconFile.exists()) {
					byte[] decode = Base64.decode(fileAttribute.getIcon());
					BackupUtil.writeIcon(decode, iconPath);
				}
				saveFile.setIconCachePath(iconPath);
				saveFile.setMail(author.getMail());
				saveFile.setPackageName(gameAttribute.getPackageName());
				saveFile.setShortDesc(fileAttribute.getShortDesc());
				saveFile.setTitle(fileAttribute.getName());
				saveFile.setUid(author.getUid());
				saveFile.setVersionCode(gameAttribute.getVersionCode());
				saveFile.setVersionName(gameAttribute.getVersionName());
				saveFile.setModel(environmentAttribute.getModel());
				saveFile.setLocalPath(localPath);
				saveFile.setDateTimeMillis(fileAttribute.getCreateTime());
				result = saveFile;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The listener passed to the encoder is never null; the default stands in for a missing one.
	 */
	public void pack(SaveFile saveFile, Context context,
			SaveFileEncodelistener listener) {
		error = false;
		canceled = false;
		listener = listener != null ? listener : DEF_ENCODELISTENER;
		encoder.encode(options, saveFile, context, listener, this);
	}

	/**
	 * The decoder is chosen the same way as in loadSaveFile, by a .gz ending, and both branches
	 * receive a non-null listener.
	 */
	public void unpack(SaveFile saveFile, Context context,
			SaveFileDecodelistener listener) {
		canceled = false;
		error = false;
		if (saveFile.getLocalPath().endsWith(".gz")) {
			listener = listener != null ? listener : DEF_DECODELISTENER;
			titaniumDecoder.decode(options, saveFile, context, listener, this);
		} else {
			listener = listener != null ? listener : DEF_DECODELISTENER;
			generalDecoder.decode(options, saveFile, context, listener, this);
		}
	}

	/**
	 * Returns a list, possibly empty, when the backup directory exists, and null when it does not
	 * or the outer scan throws.
	 */
	public List getTitaniumSaveFile(int versionCode, String packagename) {
		try {
			File file = new File(options.getTitaniumBackupPath());
			if (file.exists()) {
				File[] files = file.listFiles();
				List list = new ArrayList();
				for (int i = 0; files != null && i < files.length; i++) {
					File tempFile = files[i];
					String name = tempFile.getName();
					String absolutePath = tempFile.getAbsolutePath();
					if (tempFile.isFile() && name.startsWith(packagename)
							&& absolutePath.endsWith(".tar.gz")) {
						try {
							// The cast needs the configured titanium decoder to be a
							// TitaniumDecoder; if it is not, the ClassCastException is caught here
							// and that file is skipped.
							String fileName = ((TitaniumDecoder) titaniumDecoder)
									.getFileName(absolutePath);
							// The configuration is read from a sibling file, not from the archive:
							// if getFileName returns /b/app-1, the path read is
							// /b/app-1.properties.
							String configPath = fileName + ".properties";
							Configuration loadConfig = titaniumDecoder
									.loadConfig(options, configPath);
							SaveFile saveFile = convertConfiguration(
									loadConfig, absolutePath);
							if (saveFile != null) {
								// every matching backup is listed, whatever its version
								list.add(saveFile);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
				return list;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first backup whose version matches. With a versionCode of -1, the first
	 * convertible backup is returned.
	 */
	public SaveFile getTitaniumSaveFile(String packageName, int versionCode) {
		// Files are checked in listing order, so if several backups share a version, the first one
		// listed is returned.
		try {
			File file = new File(options.getTitaniumBackupPath());
			if (file.exists()) {
				File[] files = file.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					File tempFile = files[i];
					String name = tempFile.getName();
					String absolutePath = tempFile.getAbsolutePath();
					if (tempFile.isFile() && name.startsWith(packageName)
							&& absolutePath.endsWith(".tar.gz")) {
						try {
							String fileName = ((TitaniumDecoder) titaniumDecoder)
									.getFileName(absolutePath);
							String configPath = fileName + ".properties";
							Configuration loadConfig = titaniumDecoder
									.loadConfig(options, configPath);
							SaveFile saveFile = convertConfiguration(
									loadConfig, absolutePath);
							if (saveFile != null) {
								// With versionCode 12, backups of version 11 are skipped and the
								// first of version 12 is returned; null if none match.
								if (versionCode != -1) {
									int versionCode2 = saveFile
											.getVersionCode();
									if (versionCode2 == versionCode) {
										return saveFile;
									}
								} else {
									return saveFile;
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gives the same result as the list form of getTitaniumSaveFile: every convertible backup of
	 * the package, whatever its version.
	 */
	public List scanTitaniumSaveFile(String packageName) {
		try {
			File file = new File(options.getTitaniumBackupPath());
			if (file.exists()) {
				List list = new ArrayList();
				File[] files = file.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					File tempFile = files[i];
					String absolutePath = tempFile.getAbsolutePath();
					String name = tempFile.getName();
					if (tempFile.isFile() && name.startsWith(packageName)
							&& absolutePath.endsWith(".tar.gz")) {
						try {
							String fileName = ((TitaniumDecoder) titaniumDecoder)
									.getFileName(absolutePath);
							String configPath = fileName + ".properties";
							Configuration loadConfig = titaniumDecoder
									.loadConfig(options, configPath);
							SaveFile saveFile = convertConfiguration(
									loadConfig, absolutePath);
							if (saveFile != null) {
								list.add(saveFile);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
				return list;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists every .tar.gz backup in the directory, whatever package its name starts with.
	 */
	public List scanTitaniumSaveFile() {
		try {
			File file = new File(options.getTitaniumBackupPath());
			if (file.exists()) {
				List list = new ArrayList();
				File[] files = file.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					File tempFile = files[i];
					String absolutePath = tempFile.getAbsolutePath();
					if (tempFile.isFile() && absolutePath.endsWith(".tar.gz")) {
						try {
							String fileName = ((TitaniumDecoder) titaniumDecoder)
									.getFileName(absolutePath);
							String configPath = fileName + ".properties";
							Configuration loadConfig = titaniumDecoder
									.loadConfig(options, configPath);
							SaveFile saveFile = convertConfiguration(
									loadConfig, absolutePath);
							if (saveFile != null) {
								list.add(saveFile);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
				return list;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only sets the flag; work already running learns of it only by reading isCanceled.
	 */
	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Builds a new controller on each call from the default options, so no instance or flag state
	 * is shared between callers.
	 */
	public static SaveFileController getDefaultController() {
		ModelOptions defaultModelOptions = ModelOptions
				.getDefault();
		return new SaveFileController(defaultModelOptions);
	}

	/**
	 * Public so the coder handed this controller can record a failure.
	 */
	public void setError(boolean error) {
		this.error = error;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

}

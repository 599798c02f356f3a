/*
 * Keeps GameItem records in two copies of one database file, an app-private one and, when the SD
 * card is mounted, one on external storage. init must run first: it restores whichever file is
 * missing by copying from the other, opens a helper for each usable file, then migrates rows from
 * a legacy download.db. Writes go to the internal helper and then the external one; reads use only
 * the internal one.
 */
package com.jaldara.lib.manager.databases.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.manager.databases.DatabaseProvider;
import com.jaldara.lib.manager.databases.DownloadProvider;
import com.jaldara.lib.manager.db.DownloadOpenHelper;
import com.jaldara.lib.utils.GeneralUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DatabaseProviderImpl implements DatabaseProvider {

	/**
	 * Null when the SD card was not mounted at init, which makes initExternalDao return false and
	 * leaves externalHelper null.
	 */
	private String externalPath;
	private String internalPath;

	/**
	 * Null whenever the external file could not be found or created; save, delete, update and
	 * close check it before use.
	 */
	private DownloadOpenHelper externalHelper;
	private DownloadOpenHelper internalHelper;

	/**
	 * A non-GameItem argument throws ClassCastException here, outside the overload's try block.
	 */
	@Override
	public void delete(Object object) {
		this.delete((GameItem) object);

	}

	@Override
	public void save(Object object) {
		this.save((GameItem) object);

	}

	@Override
	public void update(Object object) {
		this.update((GameItem) object);

	}

	@Override
	public void init(Context context, String path) {

		if (GeneralUtils.isSDCardMouted()) {
			externalPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "MzwDownloads"
					+ File.separator
					+ "datas"
					+ File.separator + path;
		}

		internalPath = context.getDatabasePath(path).getAbsolutePath();

		// Internal is prepared first: a missing internal file is restored from the SD copy, and
		// only then can a missing SD copy be rebuilt from it.
		boolean internalSuccess = initInternalDao(context);
		boolean externalSuccess = initExternalDao();
		if (internalSuccess) {
			internalHelper = new DownloadOpenHelper(internalPath, GameItem.class);
		}
		if (externalSuccess) {
			externalHelper = new DownloadOpenHelper(externalPath, GameItem.class);
		}

		// Runs last because migration writes through save, which needs internalHelper.
		compityLastVersion(context);
	}

	/**
	 * 初始化内置数据库查询链接
	 */
	private boolean initInternalDao(Context context) {
		// True when the file exists, or its folder exists or can be made and the copy succeeds;
		// copyData also returns true when there is nothing to copy, so a fresh install gets true
		// with no file yet.
		boolean internalSuccess = false;
		try {
			File file = new File(internalPath);
			// 内部数据库没找到
			internalSuccess = file.exists();
			if (!internalSuccess) {
				// 查找文件夹
				File parentFile = file.getParentFile();
				if (!(internalSuccess = parentFile.exists())) {
					// 创建文件夹
					internalSuccess = parentFile.mkdirs();
				}
				if (internalSuccess) {
					// 文件夹可以写入，尝试复制外部SD卡数据库
					internalSuccess = copyData(externalPath, internalPath);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			internalSuccess = false;
		}
		return internalSuccess;
	}

	/**
	 * 兼容低版本
	 */
	private void compityLastVersion(Context context) {
		try {
			File lastOne = context.getDatabasePath("download.db");
			// Skipped when the internal helper failed, leaving the legacy file in place.
			if (lastOne.exists() && internalHelper != null) {
				DownloadProvider lastProvider = new DownloadProvider(context);
				List<GameItem> datas = (List<GameItem>) lastProvider.queryAll();
				if (datas != null && datas.size() > 0) {
					for (GameItem item : datas) {
						try {
							// Each item is saved in its own try so one failing row does not stop
							// the rest.
							this.save(item);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				lastOne.delete();
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化外部SD卡数据库查询链接
	 */
	private boolean initExternalDao() {
		// 是否需要外部数据库访问
		boolean externalSuccess = false;
		try {
			// An empty or null path means no SD card path was set, and the method returns false.
			if (!TextUtils.isEmpty(externalPath)) {
				{
					{
						File file = new File(externalPath);
						// SD卡数据库没找到
						externalSuccess = file.exists();
						if (!externalSuccess) {
							// 查找文件夹
							File parentFile = file.getParentFile();
							if (!(externalSuccess = parentFile.exists())) {
								// 创建文件夹
								externalSuccess = parentFile.mkdirs();
							}
							if (externalSuccess) {
								// 文件夹可以写入，尝试复制内置数据库
								externalSuccess = copyData(internalPath,
										externalPath);
							}
						}

					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			externalSuccess = false;
		}
		return externalSuccess;
	}

	private boolean copyData(String inFilePath, String outFilePath) {
		// Starts true so a null or missing source counts as success with nothing written.
		boolean success = true;

		File inFile;
		FileInputStream in = null;
		FileOutputStream out = null;

		try {
			// 没有源文件路径时无需复制
			if (inFilePath == null)
				return success;
			inFile = new File(inFilePath);
			if (!inFile.exists())
				return success;

			// Truncates any existing target; a failure partway leaves a partial file and returns
			// false.
			out = new FileOutputStream(outFilePath);
			in = new FileInputStream(inFile);

			byte[] buffer = new byte[1024];

			int c = -1;
			while ((c = in.read(buffer)) != -1) {
				out.write(buffer, 0, c);
			}

		} catch (Throwable e) {
			e.printStackTrace();
			success = false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			try {
				if (in != null)
					in.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public void save(GameItem item) {
		if (item != null) {
			try {
				// The internal write comes first; if it throws, including when internalHelper is
				// null, the external write is skipped and the error is only printed.
				internalHelper.getDao(GameItem.class).createOrUpdate(item);
				if (externalHelper != null) {
					externalHelper.getDao(GameItem.class).createOrUpdate(item);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void close() {
		try {
			// Not null-checked, so after a failed internal init this only prints the exception.
			internalHelper.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (null != externalHelper) {
				externalHelper.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete(GameItem item) {
		if (item != null) {
			try {
				internalHelper.getDao(GameItem.class).delete(item);
				if (externalHelper != null) {
					externalHelper.getDao(GameItem.class).delete(item);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void update(GameItem item) {
		if (item != null) {
			try {
				internalHelper.getDao(GameItem.class).update(item);
				if (externalHelper != null) {
					externalHelper.getDao(GameItem.class).update(item);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public List queryAll() {
		List<GameItem> datas = null;
		try {
			datas = internalHelper.getDao(GameItem.class).queryForAll();
			// Newest first by getOprateTime: times 5, 9, 7 sort to 9, 7, 5.
			Collections.sort(datas, new Comparator<GameItem>() {
				@Override
				public int compare(GameItem object1, GameItem object2) {
					return object2.getOprateTime() > object1.getOprateTime() ? 1
							: (object2.getOprateTime() == object1
									.getOprateTime() ? 0 : -1);
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure yields null rather than an empty list.
			datas = null;
		}
		return datas;
	}

	@Override
	public GameItem query(Object id) {
		GameItem item = null;
		try {
			// The id goes through its string form, so Integer 42, Long 42 or "42" all become 42L;
			// a non-numeric id or no matching appid row throws, and null is returned.
			item = internalHelper
					.getDao(GameItem.class)
					.queryForEq("appid", Long.valueOf(String.valueOf(id)))
					.get(0);

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return item;
	}

}

/*
 * Keeps install records in an internal database and, when GeneralUtils.isSDCardMouted() returns
 * true, in a second copy under external storage. init must run first: it resolves both paths,
 * restores whichever file is missing from the other, and only then opens a DownloadOpenHelper on
 * each path that was prepared. Writes go to the internal database and then to the external one,
 * but reads use only the internal one. Failures are caught and printed, so callers get no
 * exception but may get null.
 */
package com.jaldara.lib.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.InstallItem;
import com.jaldara.lib.manager.databases.DatabaseProvider;
import com.jaldara.lib.manager.db.DownloadOpenHelper;
import com.jaldara.lib.utils.GeneralUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DatabaseProvider that keeps the install records in an internal database
 * and mirrors them to a copy on the SD card when one is mounted.
 */
public class InstallTVProviderImpl implements DatabaseProvider {

	private DownloadOpenHelper internalHelper;

	/**
	 * Stays null when no external path was resolved or its preparation failed, which is why each
	 * write checks it before mirroring.
	 */
	private DownloadOpenHelper externalHelper;

	private String internalPath;

	/**
	 * Null unless storage was reported mounted during init; both init helpers treat null or empty
	 * as having no external copy.
	 */
	private String externalPath;

	@Override
	public void delete(Object o) {
		// The cast runs outside the typed overload's try block, so a non-InstallItem argument
		// throws ClassCastException to the caller.
		delete((InstallItem) o);
	}

	@Override
	public void save(Object o) {
		save((InstallItem) o);
	}

	@Override
	public void update(Object o) {
		update((InstallItem) o);
	}

	@Override
	public void init(Context context, String name) {

		if (GeneralUtils.isSDCardMouted()) {
			externalPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/MzwDownloads/datas/" + name;

		}

		internalPath = context.getDatabasePath(name).getAbsolutePath();

		// Internal runs first so a missing internal file is restored from an existing external
		// copy; external then copies from the internal file. If neither file exists, copyData
		// finds no source and both steps return true.
		boolean internalInit = initInternalDao(context);
		boolean externalInit = initExternalDao();

		if (internalInit) {
			internalHelper = new DownloadOpenHelper(internalPath,
					InstallItem.class);
		}
		if (externalInit) {
			externalHelper = new DownloadOpenHelper(externalPath,
					InstallItem.class);
		}
	}

	/**
	 * Prepares the internal database file, restoring it from the external copy if missing.
	 */
	private boolean initInternalDao(Context context) {
		try {
			File interPath = new File(internalPath);
			if (!interPath.exists()) {
				File parent = interPath.getParentFile();
				boolean isSuccess = true;
				if (!parent.exists()) {
					isSuccess = parent.mkdirs();
				}

				// With no external path there is nothing to restore from, so success depends only
				// on creating the parent directory.
				if (isSuccess && !TextUtils.isEmpty(externalPath)) {
					isSuccess = copyData(externalPath, internalPath);
				}

				return isSuccess;

			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean initExternalDao() {
		try {
			if (!TextUtils.isEmpty(externalPath)) {
				File exterPath = new File(externalPath);
				if (!exterPath.exists()) {
					File parent = exterPath.getParentFile();

					boolean isSuccess = true;
					if (!parent.exists()) {
						isSuccess = parent.mkdirs();
					}

					if (isSuccess) {
						isSuccess = copyData(internalPath, externalPath);
					}

					return isSuccess;
				}
				return true;

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	

	/**
	 * A missing source counts as success with nothing copied; any I/O error returns false after
	 * the opened streams are closed.
	 */
	private boolean copyData(String from, String to) {
		FileInputStream input = null;
		FileOutputStream output = null;
		try {

			File origin = new File(from);
			if (!origin.exists()) {
				return true;
			}

			output = new FileOutputStream(to);
			input = new FileInputStream(origin);

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
			}
		}
		return false;
	}

	public void save(InstallItem item) {
		if (item != null) {
			try {
				// If the internal write throws, the catch also skips the external write.
				internalHelper.getDao(InstallItem.class).createOrUpdate(
						item);
				if (externalHelper != null)  {
					externalHelper.getDao(InstallItem.class).createOrUpdate(
							item);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void close() {
		try {
			// Each release has its own try, so a failure on the internal helper still lets the
			// external one be released.
			internalHelper.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (externalHelper != null) {
				externalHelper.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete(InstallItem item) {
		if (item != null) {
			try {
				internalHelper.getDao(InstallItem.class).delete(
						item);
				if (externalHelper != null)  {
					externalHelper.getDao(InstallItem.class).delete(
							item);
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void update(InstallItem item) {
		if (item != null) {
			try {
				internalHelper.getDao(InstallItem.class).update(
						item);
				if (externalHelper != null)  {
					externalHelper.getDao(InstallItem.class).update(
							item);
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public List queryAll() {
		try {
			List list = internalHelper.getDao(InstallItem.class)
					.queryForAll();
			// newest operation time first
			Collections.sort(list, new Comparator<InstallItem>() {

				@Override
				public int compare(InstallItem lhs, InstallItem rhs) {
					// Descending by getOprateTime: with times 5 and 9, compare(item5, item9)
					// returns 1, so the item with 9 comes first.
					if (rhs.getOprateTime() > lhs.getOprateTime()) {
						return 1;
					} else if (rhs.getOprateTime() == lhs.getOprateTime()) {
						return 0;
					} else {
						return -1;
					}

				}
			});
			return list;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Null, not an empty list, signals a failed query.
		return null;
	}

	@Override
	public InstallItem query(Object id) {
		try {
			// The id is turned into text and parsed as a long, so Integer 42 and String "42" both
			// match appid 42. A non-numeric id, or no row making get(0) throw, ends in the catch
			// and returns null. With several matches, only the first is returned.
			InstallItem item = internalHelper.getDao(InstallItem.class)
					.queryForEq("appid", Long.valueOf(String.valueOf(id))).get(0);
			return item;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

}

/*
 * Loads the installed, non-system apps as PackageItem rows for a list screen, behind the ItemDao
 * paging interface. first() starts PackagetLoadTask, which does one of two things: it copies
 * entries out of the session's PackageMemCache once an earlier scan has set
 * PackageMemCache.isLoaded, or it scans the PackageManager and writes each built item into both
 * the list and the cache. The task's pre and post steps run on the UI thread. There it clears the
 * list, switches the DataView between loading, content and error views, notifies the adapter and
 * calls the listener. removeItem searches on a worker thread and removes on the UI thread.
 */
package com.jaldara.gamehelper.savefile;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.BaseAdapter;

import com.jaldara.lib.datainterface.dao.ItemDao;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.view.common.DataView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PackageItemDao implements ItemDao {

	Activity context;

	/**
	 * Shared between the load task's worker thread, removeItem's thread and UI-thread readers such
	 * as getItem and getCount.
	 */
	List items = new ArrayList();

	DataView dataView;

	BaseAdapter adapter;

	/**
	 * Stops first() from starting a second task. It is set in onPreExecute and doInBackground, and
	 * cleared on cancel, after post-execute, by clear() and by first(true).
	 */
	AtomicBoolean isLoading;

	ItemLoadListener listener;

	public PackageItemDao(DataView dataView, Activity Context) {
		super();
		this.dataView = dataView;
		this.context = Context;
		// Wrapping the list serializes single calls such as add, get and remove across those
		// threads.
		items = Collections.synchronizedList(items);
		isLoading = new AtomicBoolean(false);
	}

	public void setListener(ItemLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Linear search by package name; only the first match is removed, and a name with no match
	 * does nothing. The removal itself is posted to the UI thread so the adapter sees it there.
	 */
	public void removeItem(final String packageName) {
		new Thread() {
			public void run() {
				try {
					PackageItem item = null;
					Iterator iiter = items.iterator();
					while (iiter.hasNext()) {
						PackageItem p = (PackageItem) iiter.next();
						if (p.getPackageName().equals(packageName)) {
							item = p;
							break;
						}
					}

					if (item != null) {
						removeInMainThread(item);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Runs the removal and the adapter notification together on the UI thread, so the adapter
	 * never sees a list change outside the main thread.
	 */
	final void removeInMainThread(final PackageItem item) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					items.remove(item);
					if (adapter != null)
						adapter.notifyDataSetChanged();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns null when the package cannot be found or the lookup throws, so callers must handle a
	 * missing icon.
	 */
	public Drawable getIcon(PackageItem item) {
		Drawable d = null;
		try {
			PackageManager pm = context.getPackageManager();
			d = pm.getApplicationIcon(item.getPackageName());
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		return d;
	}

	public int getCategoryCount() {
		return items.size();
	}

	/**
	 * AsyncTask.execute runs onPreExecute on the calling thread before it returns, so isLoading is
	 * already true when this lock is released. Set the listener first: if it is null, onPreExecute
	 * throws at its first line, and the flag and view steps are skipped.
	 */
	@Override
	public synchronized void first() {
		if (!isLoading.get()) {
			new PackagetLoadTask().execute();
		}
	}

	/**
	 * Passing true drops the running flag, so a new load starts even while an earlier one is still
	 * recorded as running.
	 */
	@Override
	public void first(boolean reset) {
		if (reset) {
			isLoading.set(false);
		}
		first();
	}

	@Override
	public boolean isLoadCount() {
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void next() {
	}

	@Override
	public void next(boolean isNewThread) {
	}

	@Override
	public PackageItem getItem(int position) {
		return (PackageItem) items.get(position);
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void setPageSize(int pageSize) {
	}

	/**
	 * Empties only this list and leaves PackageMemCache as it is, so the next first() refills from
	 * the cache if isLoaded is set.
	 */
	@Override
	public void clear() {
		items.clear();
		isLoading.set(false);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void setCurrentPage(int currentPage) {
	}

	@Override
	public int getTotalCount() {
		return 0;
	}

	public void setUrl(String url) {
	}

	/**
	 * onPepare fires before loading, onLoaded when the task returns 1, and onError for any other
	 * result.
	 */
	public static interface ItemLoadListener {
		public void onPepare();

		public void onLoaded();

		public void onError();
	}

	/**
	 * Returns 1 on success and 3 when the load as a whole throws. A failure on a single package is
	 * logged and skipped and does not change the result.
	 */
	final class PackagetLoadTask extends AsyncTask<Void, Void, Integer> {
		protected final void onCancelled() {
			isLoading.set(false);
		}

		protected final void onPostExecute(Integer result) {
			try {
				// Unboxes the Integer result; any value other than 1 takes the error branch.
				if (result == 1) {
					listener.onLoaded();
					if (dataView != null)
						dataView.showContentView();
				} else {
					listener.onError();
					if (dataView != null)
						dataView.showErrorView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block clears the flag even when a listener or view call throws, so a
				// later first() can load again.
				isLoading.set(false);
			}

			if (adapter != null)
				adapter.notifyDataSetChanged();
		}

		@Override
		protected final void onPreExecute() {
			try {
				listener.onPepare();
				isLoading.set(true);
				// Clearing before the background fill keeps a reload from adding duplicate rows.
				items.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				if (dataView != null)
					dataView.showLoadingView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected final Integer doInBackground(Void... arg0) {
			Integer result = 1;
			try {
				isLoading.set(true);

				// isLoaded is static and shared by every instance, so once any scan completes,
				// later loads read the cache instead of querying PackageManager.
				if (PackageMemCache.isLoaded.get()) {
					Iterator iter = Session.getInstance()
							.getmPackageMemCache().keys().iterator();
					while (iter.hasNext()) {
						items
								.add(Session
										.getInstance()
										.getmPackageMemCache()
										.get((String) iter
												.next()));
					}
					// Collections.sort relies on PackageItem's natural ordering, so the row order
					// comes from its compareTo.
					Collections.sort(items);
					result = 1;
				} else {

					PackageManager pkManager = context.getPackageManager();
					List<PackageInfo> list = pkManager.getInstalledPackages(0);
					// The backup list is queried once and reused for every package in the loop
					// below.
					List<SaveFile> backuList = ControllerFactory.getInstance()
							.getSaveFileDao().queryAllBackup(false);
					// 用来存储获取的应用信息数据
					for (PackageInfo pi : list) {
						try {
							// FLAG_SYSTEM is the value 1, so masking and comparing with 1 tests
							// the system bit. This app's own package is skipped as well.
							if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1
									|| pi.applicationInfo.packageName
											.equals(context.getPackageName())) {
								continue;
							}
							PackageItem item = initPackageItem(pkManager, pi,
									backuList);
							if (item != null) {
								items.add(item);
								Session
										.getInstance()
										.getmPackageMemCache()
										.put(
												item
														.getPackageName(),
												item);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					Collections.sort(items);
					// The flag is set only after the full scan and sort. If the scan throws
					// earlier, the flag stays false and the next load rescans; put replaces cache
					// entries that share a name.
					PackageMemCache.isLoaded.set(true);
					result = 1;
				}
			} catch (Throwable tr) {
				tr.printStackTrace();
				result = 3;
			}
			return result;
		}
	}

	/**
	 * Size is the APK file length. If external storage is mounted and a data or obb folder exists
	 * for the package, the size is multiplied by 100, so a 5,000,000-byte APK becomes 500,000,000.
	 * Every backup SaveFile whose package name matches sets hasDataPackage and the operate time,
	 * so with several matches the last one in the list wins. This matching happens only while
	 * storage is mounted.
	 */
	final PackageItem initPackageItem(PackageManager pm, PackageInfo pi,
			List backupList) {
		PackageItem item = new PackageItem();
		item.setAppName(pi.applicationInfo.loadLabel(pm).toString());
		item.setPackageName(pi.packageName);
		item.setVersionCode(pi.versionCode);
		item.setVersionName(pi.versionName);

		// File.length gives 0 when the file is missing or unreadable.
		item.setSize(new File(pi.applicationInfo.sourceDir).length());
		// 存在data或obb目录时将大小乘以100
		if (GeneralUtils.isSDCardMouted()) {
			String base = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/" + "android/";
			String dataPackage = base + "data/" + item.getPackageName();
			String dataObbPackage = base + "obb/" + item.getPackageName();
			File dataDir = new File(dataPackage);
			File dataObbDir = new File(dataObbPackage);
			if (dataDir.exists() || dataObbDir.exists()) {
				item.setSize(item.getSize() * 100);
			}
			Iterator saveFileIter = backupList.iterator();
			while (saveFileIter.hasNext()) {
				SaveFile sf = (SaveFile) saveFileIter.next();
				if (sf.getPackageName().equals(item.getPackageName())) {
					item.setHasDataPackage(true);
					item.setOperateTime(sf.getDateTimeMillis());
				}
			}
		}

		// A flag of -1 means the constant could not be read, and the item is then marked 0,
		// internal.
		int flag = getInstallLocationFlag();
		if (flag != -1 && (flag & pi.applicationInfo.flags) != 0)
			item.setInstallLocation(1);
		else
			item.setInstallLocation(0);
		return item;
	}

	/**
	 * 获取文件的大小
	 */
	public long getFileSize(File file) {
		// 初始化文件大小
		long size = 0;

		// 得到该目录文件信息
		File[] fileArray = file.listFiles();

		// 遍历该目录
		for (int i = 0; i < fileArray.length; i++) {
			// Directories are descended recursively, so only regular file lengths are summed. For
			// example, a folder holding a 10-byte file and a subfolder with a 5-byte file gives
			// 15.
			if (fileArray[i].isDirectory())
				size = size + getFileSize(fileArray[i]);

			else
				size = size + fileArray[i].length();
		}
		return size;
	}

	/**
	 * Reads ApplicationInfo.FLAG_EXTERNAL_STORAGE by reflection; returns -1
	 * when it is not available.
	 */
	private int getInstallLocationFlag() {
		int ret = -1;
		try {
			Field field = ApplicationInfo.class
					.getField("FLAG_EXTERNAL_STORAGE");
			// The field is static, so no instance is passed. This reflection runs again for every
			// package built.
			ret = field.getInt(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void setRefresh(boolean isRefresh) {
	}

	@Override
	public boolean isLoading() {
		return false;
	}

	/**
	 * Returns the live synchronized list itself, so a caller's changes affect what the adapter
	 * shows.
	 */
	public List getItems() {
		return items;
	}

	@Override
	public void setCachetime(long cachetime) {
	}

}

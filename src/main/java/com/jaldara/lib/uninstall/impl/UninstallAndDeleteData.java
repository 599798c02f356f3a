/*
 * Extends the base uninstall flow: when a JSON record of leftover data paths is stored under a
 * package name, the user is first offered the chance to delete those files. Deletion runs on a
 * thread pool in DeleteAsync, which posts PROGRESS and DELETECOMPLETE messages through wrap to
 * this class's handler. On DELETECOMPLETE the handler reports to listener2 and then starts the
 * base uninstall. Base-class callbacks reach listener2 through the listener adapter, so one
 * AsyncUninstallListener2 sees the whole sequence, and the same SimpleDialog serves both the
 * prompts and the default listener2.
 */
package com.jaldara.lib.uninstall.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jaldara.lib.R;
import com.jaldara.lib.common.utils.PreferencesUtils;
import com.jaldara.lib.common.utils.SystemApiUtil;
import com.jaldara.lib.network.ThreadPoolFactory;
import com.jaldara.lib.view.dialog.SimpleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 包含卸载和删除数据两个功能的实现类
 */
public class UninstallAndDeleteData extends UninstallImpl {

	/**
	 * Turns the stored preference JSON into a DataInfo, or into null when none of its paths exist.
	 */
	private LoadData<DataInfo, String> loadData = new LoadData.DefaultLoadData();

	private AsyncUninstallListener2 listener2;

	private SimpleDialog dialog;

	public UninstallAndDeleteData(SimpleDialog dialog) {
		super(dialog.getContext());
		this.dialog = dialog;
		// Returning true consumes every key, including Back. Together with
		// setCanceledOnTouchOutside(false), this means the dialog can only be closed by its
		// buttons or by code.
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
		dialog.setCanceledOnTouchOutside(false);

		// Field initializers run after super() and before this body, so listener is already the
		// adapter below. The base class will call it, and it forwards to listener2.
		setListener(listener);
		this.listener2 = new DefaultAsyncUninstallListener2Impl(dialog);
	}

	/**
	 * Uses the given dialog, like the one-argument constructor, and replaces listener2.
	 */
	public UninstallAndDeleteData(SimpleDialog dialog,
			AsyncUninstallListener2 listener2) {
		this(dialog);
		this.listener2 = listener2;
	}

	public UninstallAndDeleteData(Context context) {
		super(context);
		dialog = new SimpleDialog(context);
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
		setListener(listener);
		listener2 = new DefaultAsyncUninstallListener2Impl(dialog);
	}

	public UninstallAndDeleteData(Context context,
			AsyncUninstallListener2 listener2) {
		this(context);
		this.listener2 = listener2;
	}

	public SimpleDialog getDialog() {
		return dialog;
	}

	/**
	 * Adapter installed as the base listener. It forwards start, error and complete to listener2.
	 * On error it also shows a toast, after which the base handler opens the system uninstall
	 * screen.
	 */
	protected AsyncUninstallListener listener = new AsyncUninstallListener() {
		@Override
		public void onStart(String packageName, boolean isAuto) {
			listener2.onStart(packageName, isAuto);
		}

		@Override
		public void onError(String packageName, int errorCode) {
			Toast.makeText(context, R.string.uninstall_complete_api,
					Toast.LENGTH_SHORT).show();
			listener2.onError(packageName, errorCode);
		}

		@Override
		public void onComplete(String packageName, boolean isAuto) {
			listener2.onComplete(packageName, isAuto);
		}
	};

	/**
	 * The base wrap still handles COMPLETE and ERROR. The two extra codes go to the mHandler
	 * declared here, which hides the base-class field of the same name.
	 */
	@Override
	protected void wrap(int what, int arg1, int arg2, Object obj) {
		super.wrap(what, arg1, arg2, obj);
		switch (what) {
		case PROGRESS:
			Message.obtain(mHandler, what, arg1, arg2, obj).sendToTarget();
			break;
		case DELETECOMPLETE:
			Message.obtain(mHandler, what, arg1, arg2, obj).sendToTarget();
			break;
		}
	}

	protected final static int PROGRESS = -3337;
	protected final static int DELETECOMPLETE = -3338;

	/**
	 * Handler's no-argument constructor binds this handler to the looper of the thread that builds
	 * this object, so listener2 callbacks run there and not on the deletion thread.
	 */
	protected Handler mHandler = new UninstalHandler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == PROGRESS) {
				if (listener2 != null)
					listener2.onProgress(msg.arg1, msg.arg2);
			} else if (msg.what == DELETECOMPLETE) {
				if (listener2 != null) {
					String packageName = (String) msg.obj;
					listener2.onDeleteComplete(packageName);
					// The uninstall that follows data deletion checks root again instead of
					// reusing the flag excute was given. It runs only when listener2 is set.
					UninstallAndDeleteData.super.excute(packageName,
							isRooted());
				}
			}

		}
	};

	public AsyncUninstallListener2 getListener2() {
		return listener2;
	}

	public void setListener2(AsyncUninstallListener2 listener2) {
		this.listener2 = listener2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jaldara.lib.uninstall.UnInstall#excute(java.lang.String)
	 */
	@Override
	public void excute(final String packageName) {
		final boolean haveRoot = isRooted();
		excute(packageName, haveRoot);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jaldara.lib.uninstall.UnInstall#excute(java.lang.String,boolean)
	 */
	@Override
	public void excute(final String packageName, final boolean haveRoot) {
		// The preference stored under the package name holds the leftover-data JSON. An empty
		// value means there is nothing to offer for deletion.
		String sp = PreferencesUtils.loadPrefString(context, packageName);
		if (TextUtils.isEmpty(sp)) {
			// With root, the base class uninstalls through pm without any system screen, so this
			// asks for confirmation first. Without root, control goes straight to the base class,
			// which opens the system uninstall screen.
			if (haveRoot) {
				String appName = SystemApiUtil.queryAppName(
						context.getPackageManager(), packageName);

				dialog.setInfo(context.getString(
						R.string.uninstall_deletedata_uninstall_confirm,
						appName));
				dialog.showButton1();

				dialog.setButton1(R.string.uninstall_btn_uninstall,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								UninstallAndDeleteData.super.excute(
										packageName, haveRoot);
								dialog.dismiss();
							}
						});
				dialog.showButton2();
				dialog.setButton2(R.string.uninstall_btn_left,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.show();
			} else {
				super.excute(packageName, haveRoot);
			}
		} else {
			DataInfo info = null;
			try {
				info = loadData.Load(sp);
			} catch (Exception e) {
				e.printStackTrace();
				super.excute(packageName, haveRoot);
			}
			// A null info means none of the recorded paths exist, so only the plain uninstall
			// through the base class remains.
			if (info == null) {
				super.excute(packageName, haveRoot);
			} else {
				final String size = Formatter.formatFileSize(context,
						Long.valueOf(info.getSize()));
				final String appName = SystemApiUtil.queryAppName(
						context.getPackageManager(), packageName);
				dialog.setInfo(context.getString(
						R.string.uninstall_deldata, appName, size));
				// Created before the click, so the click listener captures fixed info and package
				// values. It runs only when button1 is pressed.
				DeleteAsync deleteAsync = new DeleteAsync(info, packageName);
				dialog.showButton1();
				dialog.setButton1(R.string.uninstall_btn_right,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The default listener needs the app name and size later, for the
								// summary that onComplete shows after the root uninstall.
								if (listener2 instanceof DefaultAsyncUninstallListener2Impl) {
									((DefaultAsyncUninstallListener2Impl) listener2)
											.setAppName(appName);
									((DefaultAsyncUninstallListener2Impl) listener2)
											.setSize(size);
								}
								listener2.onDeleteStart();

								// Deletion is handed to the pool while the dialog stays open. The
								// default listener turns the dialog into a progress display.
								ThreadPoolFactory.defaultInstance().execute(deleteAsync);
							}
						});
				dialog.showButton2();
				dialog.setButton2(R.string.uninstall_btn_left,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.show();
			}
		}

	}

	/**
	 * Deletes the recorded files, then clears the record and reports completion. It runs off the
	 * constructing thread and reports only through wrap.
	 */
	private class DeleteAsync implements Runnable {

		DataInfo info;

		String packageName;

		public DeleteAsync(DataInfo info, String packageName) {
			this.info = info;
			this.packageName = packageName;
		}

		public void run() {

			String[] paths = info.getPath();
			List<File> fileList = new ArrayList<File>();
			// Files are listed before directories, and each path's directories are reversed from
			// parent-first to children-first, because File.delete removes only empty directories.
			// For example, for a containing b/c.txt: files are [a/b/c.txt], and directories [a,
			// a/b] reverse to [a/b, a], giving the order c.txt, b, a.
			for (String path : paths) {
				if (unableDelete(path))
					continue;
				fileList = getFiles(fileList, path);
				List<File> fileList_ = getFilesDir(null, path);
				Collections.reverse(fileList_);
				fileList.addAll(fileList_);
			}
			int len = fileList.size();
			int index = 0;
			long start = System.currentTimeMillis();
			// Progress is posted before each delete with a zero-based index, so for 3 files the
			// reports are 0/3, 1/3 and 2/3, never 3/3. The result of each delete is not checked.
			for (File file : fileList) {
				wrap(PROGRESS, index++, len, null);
				file.delete();
			}
			System.out.println("end Time"+((System.currentTimeMillis()-start)/1000));
			// Replaces the package's stored JSON with null once deletion has run.
			PreferencesUtils.savePrefString(context, packageName, null);
			Log.i("test", packageName + "data delete");
			wrap(DELETECOMPLETE, 0, 0, packageName);
		}

	}

	/**
	 * Only exact matches of the storage root, its android/data or its android/obb are refused;
	 * subfolders of these are not. The input path is lowercased first, so with root /sdcard the
	 * input /sdcard/Android/data matches.
	 */
	private static boolean unableDelete(String path) {
		String sDStorage = Environment.getExternalStorageDirectory().getPath();
		path = path.toLowerCase();
		if (path.equals(sDStorage)
				|| path.equals(sDStorage + File.separator + "android"
						+ File.separator + "data")
				|| path.equals(sDStorage + File.separator + "android"
						+ File.separator + "obb"))
			return true;
		return false;
	}

	/**
	 * Collects regular files depth-first into list and returns it. Directories are descended into
	 * but not added, and a directory whose listing fails adds nothing. A path that is not a
	 * directory, even a missing one, is added as a file.
	 */
	public static List<File> getFiles(List<File> list, String path) {
		if (list == null)
			list = new ArrayList<File>();
		File file = new File(path);
		boolean isDir = file.isDirectory();
		if (isDir) {
			File[] files = file.listFiles();
			if (files == null) return list;
			for (File f : files) {
				getFiles(list, f.getAbsolutePath());
			}
		} else {
			list.add(file);
		}
		return list;
	}

	/**
	 * Collects directories only, starting from path itself, with each directory added before its
	 * children.
	 */
	public static List<File> getFilesDir(List<File> list, String path) {
		if (list == null)
			list = new ArrayList<File>();
		File file = new File(path);
		boolean isDir = file.isDirectory();
		if (isDir) {
			list.add(file);
			File[] files = file.listFiles();
			if (files == null) return list;
			for (File f : files) {
				getFilesDir(list, f.getAbsolutePath());
			}
		}
		return list;
	}

	/**
	 * 扩展listener
	 */
	public static interface AsyncUninstallListener2 extends
			AsyncUninstallListener {
		public void onDeleteStart();

		public void onProgress(int current, int length);

		public void onDeleteComplete(String packageName);
	}

	/**
	 * Drives the shared dialog through the delete-then-uninstall sequence. appName and size must
	 * be set before onComplete for the final summary to appear.
	 */
	public static class DefaultAsyncUninstallListener2Impl implements
			AsyncUninstallListener2 {

		SimpleDialog dialog;

		private String size = null;

		private String appName = null;

		public DefaultAsyncUninstallListener2Impl(SimpleDialog dialog) {
			this.dialog = dialog;
		}

		public SimpleDialog getDialog() {
			return dialog;
		}

		public void setDialog(SimpleDialog dialog) {
			this.dialog = dialog;
		}

		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		@Override
		public void onDeleteStart() {
			dialog.setInfo(R.string.uninstall_deletedata_start);
			if (!dialog.isShowing())
				dialog.show();
		}

		@Override
		public void onProgress(int current, int length) {
			// Shows the raw counters, e.g. "current:1,length:3".
			dialog.setInfo("current:" + current + ",length:" + length);
		}

		@Override
		public void onDeleteComplete(String packageName) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		/**
		 * isAuto is true on the root route, where a success message is shown without buttons while
		 * pm runs. On the system-screen route, the dialog is simply closed.
		 */
		@Override
		public void onStart(String packageName, boolean isAuto) {
			if (isAuto) {
				dialog.setInfo(R.string.uninstall_deletedata_sucess);
				dialog.hideButton1();
				dialog.hideButton2();
				dialog.show();
			} else {
				dialog.dismiss();
			}
		}

		@Override
		public void onError(String packageName, int errorCode) {
			dialog.dismiss();
		}

		@Override
		public void onComplete(String packageName, boolean isAuto) {
			// The summary appears only after a root uninstall and only when size was set, which
			// happens when the user chose deletion first.
			if (isAuto && !TextUtils.isEmpty(size)) {
				dialog.setInfo(dialog.getContext().getString(
						R.string.uninstall_deletedata_all_sucess, appName,
						size));
				dialog.setButton1(R.string.uninstall_btn_back,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.showButton1();
				dialog.hideButton2();
				if (!dialog.isShowing())
					dialog.show();
			}
		}
	}
}

/*
 * Loads stored save-file backups for a package and a set of types, or imports one save file from
 * disk, on mExecutorService and reports the outcome on mHandler's thread. excute and readGsv queue
 * work whose result goes through wrap, which posts a Message that handleMessage turns into view
 * state changes on dataView and callbacks on mListener2. packageName and type must be set before
 * excute, because the worker reads them only when it runs.
 */
package com.jaldara.libs.controller.impl;

import android.os.Handler;
import android.os.Message;

import com.jaldara.lib.manager.dir.DirType;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.libs.controller.LocalSaveFileController;
import com.jaldara.libs.controller.listeners.AsyncBeanInfo;
import com.jaldara.libs.controller.listeners.AsyncListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalSaveFileControllerImp implements LocalSaveFileController {

	// handler message codes
	private static final int SUCCESS = -1113;
	private static final int FAILURE = -1114;
	private static final int CANCEL = -1115;

	DataView dataView;
	AsyncListener2 mListener2;
	String packageName;
	/**
	 * Passed unchanged, with packageName, to queryBackupFromType.
	 */
	int[] type;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int[] getType() {
		return type;
	}

	public void setType(int[] type) {
		this.type = type;
	}

	public void setDataView(DataView dataView) {
		this.dataView = dataView;
	}

	public AsyncListener2 getmListener2() {
		return mListener2;
	}

	public void setmListener2(AsyncListener2 mListener2) {
		this.mListener2 = mListener2;
	}

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * this controller, and all view and listener calls run there rather than on the executor
	 * thread.
	 */
	protected final Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SUCCESS:
				List<SaveFile> list = (List<SaveFile>) msg.obj;
				if (null != dataView) {
					// A null list matches neither branch, so the view is left as it was while
					// mListener2 still receives onSuccess(null).
					if (null != list && list.size() == 0) {
						dataView.showEmptyView();
					} else if (null != list && list.size() > 0) {
						dataView.showContentView();
					}
				}
				if (null != mListener2) {
					mListener2.onSuccess(list);
				}
				break;
			case FAILURE:
				if (null != dataView) {
					dataView.showErrorView();
				}
				if (null != mListener2) {
					mListener2.onFailure((AsyncBeanInfo) msg.obj);
				}
				break;
			case CANCEL:
				if (null != mListener2) {
					mListener2.onCancel();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Called from the worker thread; Message.obtain with sendToTarget hands the result to
	 * mHandler. CANCEL carries no object, and unknown actions post nothing.
	 */
	protected void wrap(int action, List<SaveFile> list, AsyncBeanInfo bi) {
		switch (action) {
		case SUCCESS:
			Message.obtain(mHandler, SUCCESS, list).sendToTarget();
			break;
		case FAILURE:
			Message.obtain(mHandler, FAILURE, bi).sendToTarget();
			break;
		case CANCEL:
			Message.obtain(mHandler, CANCEL).sendToTarget();
			break;
		default:
			break;
		}
	}

	@Override
	public void excute() {
		// onStart and showLoadingView run on the caller's thread before the query is queued.
		if (null != mListener2) {
			mListener2.onStart();
		}
		if (null != dataView) {
			dataView.showLoadingView();
		}
		mExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					List<SaveFile> list = dao.queryBackupFromType(packageName,
							type);
					wrap(SUCCESS, list, null);
				} catch (Exception e) {
					AsyncBeanInfo bi = new AsyncBeanInfo();
					bi.throwable = e;
					bi.strMsg = "\u67e5\u8be2\u6570\u636e\u5e93\u5931\u8d25";
					wrap(FAILURE, null, bi);
				}
			}
		});
	}

	@Override
	public void readGsv(final File f, final DirType dirType) {
		if (null != mListener2) {
			mListener2.onStart();
		}
		mExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					SaveFile file = dao.readGsvFile(f, dirType);
					// A null result from readGsvFile is reported as FAILURE with the same message
					// as the exception path but with no throwable; readGsv never touches dataView.
					if (null != file) {
						List<SaveFile> list = new ArrayList<SaveFile>();
						list.add(file);
						// The file is stored before success is posted, so if storing throws, the
						// catch sends FAILURE and no SUCCESS is sent.
						dao.saveOrUpdateBackup(file);
						wrap(SUCCESS, list, null);
					} else {
						AsyncBeanInfo bi = new AsyncBeanInfo();
						bi.strMsg = "\u60a8\u7684\u5b58\u6863\u683c\u5f0f\u4e0d\u6b63\u786e\u6216\u5b58\u6863\u6587\u4ef6\u5df2\u7ecf\u7834\u635f";
						wrap(FAILURE, null, bi);
					}
				} catch (Exception e) {
					AsyncBeanInfo bi = new AsyncBeanInfo();
					bi.strMsg = "\u60a8\u7684\u5b58\u6863\u683c\u5f0f\u4e0d\u6b63\u786e\u6216\u5b58\u6863\u6587\u4ef6\u5df2\u7ecf\u7834\u635f";
					wrap(FAILURE, null, bi);
				}
			}
		});
	}
}

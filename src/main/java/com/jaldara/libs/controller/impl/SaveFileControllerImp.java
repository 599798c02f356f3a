/*
 * Runs save-file restore, backup and deletion on mExecutorService and relays progress and results
 * to one AsyncListener on mHandler's thread. restoreSaveFile and backupSaveFile pass the file to a
 * lazily built SaveFileAIDLMiddleware together with a lazily built inner listener. These inner
 * listeners throttle progress and turn middleware callbacks into Messages through wrap. mHandler
 * then maps each Message code to an AsyncListener method. The listener field is shared by every
 * operation, so messages still pending from an earlier operation reach whichever listener was set
 * last.
 */
package com.jaldara.libs.controller.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.model.SaveFileDecodelistener;
import com.jaldara.lib.savefile.model.SaveFileEncodelistener;
import com.jaldara.lib.savefile.options.ModelOptions;
import com.jaldara.libs.constans.BackupError;
import com.jaldara.libs.controller.SaveFileAIDLMiddleware;
import com.jaldara.libs.controller.SaveFileController;
import com.jaldara.libs.controller.listeners.AsyncBeanInfo;
import com.jaldara.libs.controller.listeners.AsyncListener;
import com.jaldara.libs.dao.SaveFileDao;
import com.jaldara.libs.dao.impl.SaveFileDaoImp;
import com.jaldara.libs.db.SaveFileDatabaseHelper;

import java.sql.SQLException;

@SuppressLint("HandlerLeak")
public class SaveFileControllerImp implements SaveFileController {

	/**
	 * Read by mHandler when each message is delivered; every operation overwrites it before
	 * calling onStart.
	 */
	AsyncListener listener = null;
	private SaveFileAIDLMiddleware controller = null;
	private SimpleSaveFileEncodelistener simpleSaveFileEncodelistener = null;
	private SimpleSaveFileDecodelistener simpleSaveFileDecodeListener = null;

	private SaveFileDao saveFileDao = null;

	public SaveFileAIDLMiddleware getController() {

		if (this.controller == null) {
			// Built on first use with the default ModelOptions and the context held by the
			// SaveFileDatabaseHelper singleton.
			this.controller = new SaveFileAIDLMiddleware(ModelOptions.getDefault(), SaveFileDatabaseHelper.getInstance()
					.getContext());
		}
		return controller;
	}

	public SaveFileDao getSaveFileDao() {
		if (this.saveFileDao == null) {
			this.saveFileDao = new SaveFileDaoImp();
		}
		return saveFileDao;
	}

	public SimpleSaveFileEncodelistener getEncodelistener() {
		if (this.simpleSaveFileEncodelistener == null) {
			// The lazy getter keeps one instance per controller. Its temp progress mark is reset
			// before each pack run.
			this.simpleSaveFileEncodelistener = new SimpleSaveFileEncodelistener(this);
		}
		return simpleSaveFileEncodelistener;
	}

	public SimpleSaveFileDecodelistener getDecodelistener() {
		if (this.simpleSaveFileDecodeListener == null) {
			this.simpleSaveFileDecodeListener = new SimpleSaveFileDecodelistener(this);
		}
		return simpleSaveFileDecodeListener;
	}

	@Override
	public void restoreSaveFile(final SaveFile sf, AsyncListener listener) {
		this.listener = listener;
		this.listener.onStart();
		mExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				// Resets the decode listener's progress mark so the first onUnpacking call
				// measures from zero instead of from where the previous run stopped.
				getDecodelistener().temp = 0;
				// Results do not come back as a return value; they arrive later through the decode
				// listener's callbacks.
				getController().unpack(sf, getDecodelistener());
			}
		});
	}

	@Override
	public void backupSaveFile(final SaveFile sf, AsyncListener listener) {
		this.listener = listener;
		this.listener.onStart();
		mExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				getEncodelistener().temp = 0;
				getController().pack(sf, getEncodelistener());
			}
		});
	}

	public SaveFile getLastData(String packageName) {
		// Runs synchronously on the caller's thread, unlike the queued operations.
		return getController().scanLastData(packageName);
	}

	@Override
	public void deleteBackup(final SaveFile sf, AsyncListener listener) {
		this.listener = listener;
		this.listener.onStart();
		mExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					getSaveFileDao().deleteBackup(sf);
					// Success reports the same SaveFile that was passed in.
					wrap(SUCCESS, sf, null);
				} catch (SQLException e) {
					e.printStackTrace();
					AsyncBeanInfo bi = new AsyncBeanInfo();
					bi.strMsg = "\u6570\u636e\u5e93\u9519\u8bef\uff01";
					bi.throwable = e;
					wrap(FAILURE, null, bi);
				}
			}
		});
	}

	/**
	 * Minimum progress step between two throttled LOADING messages, as a fraction of count: a step
	 * must exceed 1% of the total.
	 */
	private static final float progressTemp = 0.01f;

	private static final int SUCCESS = -1113;
	private static final int FAILURE = -1114;
	private static final int CANCEL = -1115;
	private static final int INITCONFIG = -1116;
	private static final int LOADING = -1112;

	/**
	 * Bound to the Looper of the constructing thread. Codes that are not listed are ignored, and
	 * each case reads listener only at delivery time.
	 */
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case INITCONFIG:
				listener.onInitConfig();
				break;
			case LOADING:
				listener.onLoading((AsyncBeanInfo) m.obj);
				break;
			case SUCCESS:
				listener.onSuccess((SaveFile) m.obj);
				break;
			case CANCEL:
				listener.onCancel();
				break;
			case FAILURE:
				listener.onFailure((AsyncBeanInfo) m.obj);
				break;
			}
		}

	};

	public class SimpleSaveFileEncodelistener implements SaveFileEncodelistener {

		final SaveFileControllerImp owner;
		/**
		 * The current value at which the last LOADING message was sent.
		 */
		long temp;

		public SimpleSaveFileEncodelistener(SaveFileControllerImp owner) {
			this.owner = owner;
			temp = 0;
		}

		@Override
		public void onPacking(long current, long count) {

			// Example with count 1000 and temp 0. A current of 10 gives 0.01, which is not above
			// progressTemp, so nothing is sent. A current of 11 gives 0.011, so LOADING is sent
			// and temp becomes 11, and the next message needs a current above 21.
			float d = (current - temp) / (float) count;
			if (d > progressTemp) {

				AsyncBeanInfo bi = new AsyncBeanInfo();
				bi.current = current;
				bi.count = count;
				owner.wrap(LOADING, null, bi);
				temp = current;

			}

			// The last step is reported even when it is below the threshold. If it also passed the
			// threshold, two LOADING messages carry the same values.
			if (current == count) {
				AsyncBeanInfo bi = new AsyncBeanInfo();
				bi.current = current;
				bi.count = count;
				owner.wrap(LOADING, null, bi);
				temp = current;

			}
		}

		@Override
		public void onComplete(SaveFile file) {
			owner.wrap(SUCCESS, file, null);
		}

		@Override
		public void onError(int code) {
			AsyncBeanInfo bi = new AsyncBeanInfo();
			// errorDict maps the middleware's error code to a string resource id, which is
			// resolved to text through the helper's context.
			bi.strMsgId = (Integer) BackupError.errorDict.get(code);
			bi.strMsg = SaveFileDatabaseHelper.getInstance().getContext().getString(bi.strMsgId);
			owner.wrap(FAILURE, null, bi);
		}

		@Override
		public void onCancel() {
			owner.wrap(CANCEL, null, null);
		}

		@Override
		public void onInitConfig() {
			// Posted with no payload; the handler calls onInitConfig.
			owner.wrap(INITCONFIG, null, null);
		}

	}

	public class SimpleSaveFileDecodelistener implements SaveFileDecodelistener {

		final SaveFileControllerImp owner;
		long temp;

		public SimpleSaveFileDecodelistener(SaveFileControllerImp owner) {
			this.owner = owner;
			temp = 0;
		}

		@Override
		public void onUnpacking(long current, long count) {

			// Same 1% throttle as onPacking, measured from the last reported current.
			float d = (current - temp) / (float) count;
			if (d > progressTemp) {
				AsyncBeanInfo bi = new AsyncBeanInfo();
				bi.current = current;
				bi.count = count;
				owner.wrap(LOADING, null, bi);
				temp = current;

			}

			if (current == count) {
				AsyncBeanInfo bi = new AsyncBeanInfo();
				bi.current = current;
				bi.count = count;
				owner.wrap(LOADING, null, bi);
				temp = current;
				owner.wrap(LOADING, null, bi);
			}
		}

		@Override
		public void onDecodeComplete(SaveFile file) {
			owner.wrap(SUCCESS, file, null);
		}

		@Override
		public void onError(int code) {
			AsyncBeanInfo bi = new AsyncBeanInfo();
			bi.strMsgId = (Integer) BackupError.errorDict.get(code);
			bi.strMsg = SaveFileDatabaseHelper.getInstance().getContext().getString(bi.strMsgId);
			owner.wrap(FAILURE, null, bi);
		}

		@Override
		public void onCancel() {
			owner.wrap(CANCEL, null, null);
		}

		@Override
		public void onLoadConfig(Configuration config) {
			// The loaded configuration is not forwarded; the listener only receives onInitConfig.
			owner.wrap(INITCONFIG, null, null);
		}

	}

	/**
	 * Public so the inner listeners can post through it. The Parcelable slot carries the
	 * AsyncBeanInfo for FAILURE and LOADING, and the SaveFile is used only for SUCCESS. Unknown
	 * actions post nothing.
	 */
	public void wrap(int action, SaveFile file, Parcelable bi) {
		switch (action) {
		case SUCCESS:
			Message.obtain(mHandler, SUCCESS, file).sendToTarget();
			break;
		case FAILURE:
			Message.obtain(mHandler, FAILURE, bi).sendToTarget();
			break;
		case CANCEL:
			Message.obtain(mHandler, CANCEL).sendToTarget();
			break;
		case LOADING:
			Message.obtain(mHandler, LOADING, bi).sendToTarget();
			break;
		case INITCONFIG:
			Message.obtain(mHandler, INITCONFIG).sendToTarget();
			break;
		default:
			break;
		}
	}

	public AsyncListener getListener() {
		return listener;
	}

	public void setListener(AsyncListener listener) {
		this.listener = listener;
	}

	@Override
	public void cancelBackup() {
		// Delegates to the middleware, creating it if needed; no message is posted here.
		getController().cancel();
	}
}

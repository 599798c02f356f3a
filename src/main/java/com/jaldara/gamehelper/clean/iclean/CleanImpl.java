/*
 * Deletes the files behind a list of GameDataDicItem or InstallPackage objects on a
 * ThreadPoolFactory worker and reports each step to registered CleanListener objects. The worker
 * never calls listeners directly. wrap turns each event code into a Message for the handler, and
 * the handler loops over the listener set on its own thread. The shared mStop flag is set by stop
 * or by handling the end message. It is checked before each item, each path and each deletion
 * callback, and on a stop removeMessage drops queued events before an end message is sent.
 */
package com.jaldara.gamehelper.clean.iclean;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.listener.CleanListener;
import com.jaldara.gamehelper.clean.utils.FileUtils;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.lib.utils.ThreadPoolFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CleanImpl implements IClean {

	private static final long serialVersionUID = 1L;
	boolean mStop;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * creates this object, and every listener callback runs on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Object o = null;
			long size = 0;
			switch (msg.what) {
			case 11001: // 清理开始
				for (Iterator<CleanListener> iterator = (Iterator<CleanListener>) listeners
						.iterator(); iterator.hasNext();) {
					iterator.next().onStart();
				}
				break;
			case 21002: // 清理异常
			case 21003: // 清理异常
				for (Iterator<CleanListener> iterator = (Iterator<CleanListener>) listeners
						.iterator(); iterator.hasNext();) {
					iterator.next().onError(msg.arg1);
				}
				break;
			case 11002: // 清理某一个文件完成
				if (msg.obj != null) {
					for (Iterator<CleanListener> iterator = (Iterator<CleanListener>) listeners
							.iterator(); iterator.hasNext();) {
						iterator.next().onProgress(msg.obj);
					}
				}
				break;
			case 11006: // 完成一个对象的清理
				o = msg.obj;
				int total = msg.arg1;
				int progress = msg.arg2;
				// The size comes from whichever of the two item types the message carries; any
				// other object reports a size of 0.
				if (o instanceof GameDataDicItem) {
					size = ((GameDataDicItem) o).getSize();
				} else if (o instanceof InstallPackage) {
					size = ((InstallPackage) o).getSize();
				}
				for (Iterator<CleanListener> iterator = (Iterator<CleanListener>) listeners
						.iterator(); iterator.hasNext();) {
					iterator.next().onProgress(o, total,
							progress, size);
				}
				break;
			case 11003: // 清理结束
				int pro = msg.arg1;
				// Handling the end message sets mStop, so a later cleanAll or clean returns at its
				// first loop check unless stop(false) is called first.
				mStop = true;

				for (Iterator<CleanListener> iterator = (Iterator<CleanListener>) listeners
						.iterator(); iterator.hasNext();) {
					iterator.next().onEnd(pro);
				}
				break;
			}
		}
	};

	Set listeners = new HashSet();

	/**
	 * 11003 is left queued, so after a stop the end message sent next still reaches listeners
	 * while stale start, progress and error events are dropped.
	 */
	final void removeMessage() {
		handler.removeMessages(11001);
		handler.removeMessages(11006);
		handler.removeMessages(11002);
		handler.removeMessages(21002);
		handler.removeMessages(21003);
	}

	/**
	 * Only these six codes produce a message. For 11002, 11003 and 11006, code becomes arg1 and
	 * process becomes arg2; for the two error codes, code is put in obj as an Integer.
	 */
	final void wrap(int what, int code, int process, Object o) {
		switch (what) {
		case 11001: // 开始清理
			handler.obtainMessage(11001).sendToTarget();
			break;
		case 11002: // 完成一条路径的清理
			handler.obtainMessage(11002, code,
					process, o).sendToTarget();
			break;
		case 11003: // 完成整个清理
			handler.obtainMessage(11003, code, process, o)
					.sendToTarget();
			break;
		case 11006: // 完成一个对象的清理索引
			handler.obtainMessage(11006, code,
					process, o).sendToTarget();
			break;
		case 21002: // 清理目录异常
		case 21003: // 清理目录异常
			handler.obtainMessage(what, Integer.valueOf(code)).sendToTarget();
			break;
		}
	}

	/**
	 * 清理缓存，需要使用异步执行
	 * 
	 * @param list
	 *            预计被清理的列表信息，可以是GameDataDicItem \ InstallPackage
	 */
	@Override
	public void cleanAll(final List list) {
		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			@Override
			public void run() {
				// A null or empty list ends at once, and here the end value is 10000, while clean
				// reports the list size instead.
				if (list == null || list.size() == 0) {
					wrap(11003, 10000, 0, null);
					return;
				}
				wrap(11001, 0, 0, null);
				// 总进度
				int total = list.size();
				// 开始序列
				int start = 0;
				String[] path = null;
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					if (mStop) {
						removeMessage();
						wrap(11003, list.size(), 0, null);
						return;
					}

					Object object = iterator.next();

					// Each item is marked with setCleaned(-2) after its paths are handled; an
					// object of neither type is left untouched but still counts toward progress.
					if (object instanceof GameDataDicItem) {// 判断为数据目录缓存移除
						path = ((GameDataDicItem) object).getDatapaths();
						clean(path);
						((GameDataDicItem) object).setCleaned(-2);
					} else if (object instanceof InstallPackage) {
						String savePath = ((InstallPackage) object)
								.getSavePath();
						clean(savePath);
						((InstallPackage) object).setCleaned(-2);
					}
					start++;
					// Example: with three items, listeners receive progress (total 3, progress 1),
					// then (3, 2), then (3, 3), followed by the end message.
					wrap(11006, total, start,
							object);
				}
				wrap(11003, 10000, 0, null);
			}
		});
	}

	/**
	 * 清理缓存,手动点击情况下
	 * 
	 * @param list
	 *            预计被清理的列表信息
	 */
	@Override
	public void clean(final List list) {
		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (list == null || list.size() == 0) {
					wrap(11003, list == null ? 0 : list.size(), 0, null);
					return;
				}
				wrap(11001, 0, 0, null);
				// 总进度
				int total = list.size();
				// 开始序列
				int start = 0;
				String[] path = null;
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					if (mStop) {
						removeMessage();
						wrap(11003, list.size(), 0, null);
						return;
					}

					Object object = iterator.next();
					if (object instanceof GameDataDicItem) {// 判断为数据目录缓存移除
						path = ((GameDataDicItem) object).getDatapaths();
						clean(path);
						((GameDataDicItem) object).setCleaned(-2);
					} else if (object instanceof InstallPackage) {
						String savePath = ((InstallPackage) object)
								.getSavePath();
						clean(savePath);
						((InstallPackage) object).setCleaned(-2);
					}
					start++;
					wrap(11006, total, start,
							object);
				}
				// Unlike cleanAll, the end value here is the size of the list.
				wrap(11003, list.size(), 0, null);
			}
		});
	}

	@Override
	public void registerListener(CleanListener listener) {
		listeners.add(listener);
	}

	@Override
	public void unregisterListener(CleanListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 清理数据
	 * 
	 * @return void
	 */
	private void clean(String[] path) {
		if (mStop) {
			removeMessage();
			wrap(11003, 0, 0, null);
			return;
		}

		// A null array is given 21001 without calling check; otherwise each element is checked and
		// deleted separately by clean(String).
		int check = path == null ? 21001 : check(path);
		if (check == 0) {
			for (String string : path) {
				if (mStop) {
					removeMessage();
					wrap(11003, 0, 0, null);
					return;
				}

				clean(string);
			}
		} else {
			wrap(check, 0, 0, null);
		}
	}

	private void clean(String path) {
		if (mStop) {
			removeMessage();
			wrap(11003, 0, 0, null);
			return;
		}

		int check = check(path);
		if (check == 0) {
			// Whatever FileUtils passes to the callback is forwarded as an 11002 progress message,
			// unless a stop has been requested.
			FileUtils.delete(path, new FileUtils.Callback() {
				@Override
				public void callback(Object object) {
					if (mStop) {
						removeMessage();
						wrap(11003, 0, 0, null);
						return;
					}
					wrap(11002, 0, 0, object);
				}
			});
		} else {
			// An empty path yields 21002, which wrap forwards as an error message.
			wrap(check, 0, 0, null);
		}
	}

	/**
	 * 检测路径参数是否有效
	 * 
	 * @param value
	 * @return 0 表示有效，否则为错误码
	 */
	private int check(Object value) {
		// Returns 0 for any value that is neither a String array nor a String, and for a non-empty
		// String.
		if (value instanceof String[]) {
			if (value == null)
				return 21001;
		} else if (value instanceof String) {
			if (TextUtils.isEmpty((String) value)) {
				return 21002;
			}
		}
		return 0;
	}

	@Override
	public void stop(boolean stop) {
		mStop = stop;
		// FileUtils receives the same flag, so its deletion code is told about the stop as well.
		FileUtils.stopDel(stop);
	}

	/**
	 * True after stop(true), or once the end message has been handled.
	 */
	public boolean isEnd() {
		return mStop;
	}
}

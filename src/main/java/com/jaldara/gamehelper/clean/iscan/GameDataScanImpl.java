/*
 * Scans the game data directories listed in a dictionary from GameDataDicUtils, measures how much
 * space each entry takes and reports progress to registered CleanListener objects. scan loads and
 * filters the dictionary on a ThreadPoolFactory worker and hands it to doScan. doScan sends event
 * codes through wrap to a handler, which calls the listeners on the handler's thread. The mStop
 * flag is cleared at the start of scan and set by stop or by the end message. It is polled between
 * entries and paths, so a scan can end early with an end message carrying the count measured so
 * far.
 */
package com.jaldara.gamehelper.clean.iscan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.listener.CleanListener;
import com.jaldara.gamehelper.clean.utils.FileUtils;
import com.jaldara.gamehelper.clean.utils.GameDataDicUtils;
import com.jaldara.lib.utils.ThreadPoolFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 游戏数据扫描具体实现
 */
public class GameDataScanImpl implements IScan {

	private static final long serialVersionUID = 1L;

	/** 用于标识是否停止扫描的 */
	boolean mStop;

	/**
	 * Created with the no-argument constructor, so it uses the creating thread's Looper and
	 * listener callbacks run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 10001: // 扫描开始
				for (Iterator iterator = listeners.iterator(); iterator
						.hasNext();) {
					((CleanListener) iterator.next()).onStart();
				}
				break;
			case 10002: // 完成一条路径的扫描
				GameDataDicItem data = (GameDataDicItem) msg.obj;
				int total = msg.arg1;
				int progress = msg.arg2;

				long size = 0;
				if (data != null) {
					size = data.getSize();
				}
				for (Iterator iterator = listeners.iterator(); iterator
						.hasNext();) {
					((CleanListener) iterator.next()).onProgress(data, total,
							progress, size);
				}
				break;
			case 10003: // 完成一个扫描{完成了多少个缓存}
				int pro = msg.arg1;
				// Marks the scan as ended, so isEnd becomes true once listeners get onEnd; the
				// next scan clears it again.
				mStop = true;
				for (Iterator iterator = listeners.iterator(); iterator
						.hasNext();) {
					((CleanListener) iterator.next()).onEnd(pro);
				}
				break;
			case 10006: // 正在扫描的路径
				String total_progress = (String) msg.obj;
				if (!TextUtils.isEmpty(total_progress)) {
					for (Iterator iterator = listeners.iterator(); iterator
							.hasNext();) {
						((CleanListener) iterator.next())
								.onProgress(total_progress);
					}
				}
				break;
			case 20001: // 扫描异常
			case 20002: // 扫描异常
				for (Iterator iterator = listeners.iterator(); iterator
						.hasNext();) {
					((CleanListener) iterator.next()).onError(msg.what);
				}
				break;
			}
		}
	};

	/**
	 * total and progress describe the entries visited in the current doScan; totalScan counts only
	 * entries whose size was measured and reported, and it is sent as the end value.
	 */
	private int total = 0;
	private int progress = 0;
	int totalScan = 0;
	Set listeners = new HashSet();

	/**
	 * The first int becomes arg1 and the second arg2. doScan passes total first, and the handler
	 * reads it back as arg1 = total; for 10003 the first int, totalScan in each call, is the end
	 * value.
	 */
	protected void wrap(int type, int progress, int total, Object o) {
		switch (type) {
		case 10001: // 扫描开始
			Message.obtain(handler, 10001).sendToTarget();
			break;
		case 10002: // 完成一条路径的扫描
			Message.obtain(handler, 10002,
					progress, total, o).sendToTarget();
			break;
		case 10003: // 完成一个扫描
			Message.obtain(handler, 10003, progress, 0, null)
					.sendToTarget();
			break;
		case 10006: // 正在扫描的路径
			Message.obtain(handler, 10006, progress,
					total, o).sendToTarget();
			break;
		case 20001: // 扫描异常
			Message.obtain(handler, 20001)
					.sendToTarget();
			break;
		case 20002: // 扫描异常
			Message.obtain(handler, 20002)
					.sendToTarget();
			break;
		}
	}

	/**
	 * 往监听队列添加监听
	 * 
	 * @param listener
	 * @return void
	 */
	@Override
	public void registerListener(CleanListener listener) {
		listeners.add(listener);
	}

	/**
	 * 从队列移除监听
	 * 
	 * @param listener
	 * @return void
	 */
	@Override
	public void unregisterListener(CleanListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void scan(final Context context, final String packageName) {

		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			public void run() {
				// Reset here on the worker, so a flag left true by a previous end message does not
				// cut this scan short.
				mStop = false;
				wrap(10001, 0, 0, null);
				Map<String, GameDataDicItem> dic = GameDataDicUtils
						.getGameDataDic(context);

				/************** 在当前线程完成过滤 ****************/
				Map<String, GameDataDicItem> map = GameDataDicUtils.getFinalMap(
						dic, context);

				doScan(map);
			}
		});
	}

	@Override
	public GameDataDicItem hasData(Context context, String packageName) {
		return GameDataDicUtils.hasData(context, packageName);
	}

	@Override
	public void stop(boolean stop) {
		mStop = stop;
		GameDataDicUtils.stop(stop);
	}

	@Override
	public boolean isEnd() {
		return mStop;
	}

	/**
	 * 处理扫描任务
	 * 
	 * @param map
	 * @return void
	 */
	final void doScan(Map map) {

		total = map.size();
		progress = 0;
		totalScan = 0;
		if (!mStop) {// 正在扫描
			for (Iterator iterator = map.entrySet().iterator(); iterator
					.hasNext();) {
				// Counted before any skip, so progress also advances for null or path-less
				// entries, which send no message. Example: with four entries where the first has
				// no paths, the second entry is reported with arg1 4 and arg2 2.
				progress++;
				if (mStop) {
					removeMessage();
					wrap(10003, totalScan, 0, null);
					return;
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				GameDataDicItem value = (GameDataDicItem) entry.getValue();
				if (value == null) {
					continue;
				}

				String[] paths = value.getDatapaths();
				if (paths == null || paths.length <= 0) {
					continue;
				}

				// 路径下没有文件时跳过该项
				boolean fileEmpty = FileUtils.isFileEmpty(paths,
						new FileUtils.Callback() {
							@Override
							public void callback(Object object) {
								if (mStop) {
									wrap(10003, totalScan, 0,
											null);
									return;
								}

								// Each object FileUtils reports during the emptiness check is sent
								// to listeners, as text, as the path being scanned.
								wrap(10006, 0, 0,
										object.toString());
							}
						});
				// Empty paths send a 10002 with null data, which listeners see with size 0, and
				// totalScan is not increased.
				if (fileEmpty) {
					wrap(10002, total, progress,
							null);
					continue;
				}

				long target = 0;
				for (int j = 0; j < paths.length; j++) {

					if (mStop) {
						removeMessage();
						wrap(10003, totalScan, 0, null);
						return;
					}

					String path = paths[j];

					// With a package name and a single path that FileUtils.containPath accepts,
					// the package name is appended unless that longer path is also accepted. Any
					// other accepted path is skipped, so only paths it does not accept are
					// measured.
					if (value.getPackagename() != null
							&& paths.length == 1
							&& FileUtils.containPath(path)
							&& !FileUtils.containPath(path + "/"
									+ value.getPackagename())) {
						path = path + "/" + value.getPackagename();
					} else if (FileUtils.containPath(path)) {
						continue;
					}

					File target1 = new File(path);
					if (target1.isDirectory()) {
						// A directory adds what FileUtils.ListAll returns; anything else adds
						// File.length, which is 0 for a path that does not exist.
						target += FileUtils.ListAll(target1);
					} else {
						target += target1.length();
					}
				}
				value.setSize(target);
				if (mStop) {
					// A stop here ends the scan with the end message, so listeners receive onEnd.
					removeMessage();
					wrap(10003, totalScan, 0, null);
					return;
				}
				wrap(10002, total, progress, value);
				totalScan++;
			}
			// On normal completion, the end value is totalScan, the number of entries measured and
			// reported.
			wrap(10003, totalScan, 0, null);
		} else {
			// A stop requested before the loop starts drops queued events and ends with a count of
			// 0.
			removeMessage();
			wrap(10003, totalScan, 0, null);
		}
	}

	/**
	 * 10003 is left queued, so the end message that follows still reaches listeners.
	 */
	private void removeMessage() {
		handler.removeMessages(10001);
		handler.removeMessages(10002);
		handler.removeMessages(10006);
		handler.removeMessages(20001);
		handler.removeMessages(20002);
	}
}

/*
 * Receives the downloaders' lifecycle callbacks, updates the shared ManagerBean (status, error,
 * timing and progress fields), persists item changes through the manager and forwards each event
 * to the manager's wrap listeners with an operation code. Stop, cancel, error and complete events
 * schedule a RunWaitItemsCommand so a freed slot goes to the next waiting bean. They also send
 * broadcasts that release the wake lock taken in onStarting. The *Prepare callbacks add elapsed
 * download time to the stored record.
 */
package com.jaldara.lib.manager;

import android.annotation.SuppressLint;
import android.text.format.Formatter;
import android.util.Log;

import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.download.FileDownloadListener;
import com.jaldara.lib.manager.listener.DownloadWraperListener;

/**
 * 下载任务的状态回调，更新任务状态并转发给已注册的监听器.
 */
class DownloadListener implements FileDownloadListener<ManagerBean> {
	final DownloadManagerImpl manager;

	DownloadListener(DownloadManagerImpl manager) {
		this.manager = manager;
	}

	/**
	 * Codes sent here: -10 prepare, -1 starting, -2 started, -3 stopping, -4 stopped, -5
	 * canceling, -6 canceled, -9 complete. There is no per-listener catch, so one throwing
	 * listener skips the rest and the exception reaches the caller.
	 */
	private void changeStatus(int operation, ManagerBean bean) {
		for (Object item : manager.wrapListeners) {
			DownloadWraperListener listener = (DownloadWraperListener) item;
			listener.onChangeStatus(operation, bean);
		}
	}

	public void onDataChanged() {
		for (Object item : manager.wrapListeners) {
			DownloadWraperListener listener = (DownloadWraperListener) item;
			listener.onDataChanged();
		}
	}

	/**
	 * Adds the time since the bean's start stamp to the stored total and writes it back. The stamp
	 * is zeroed, so repeated end callbacks add nothing. Example: start 10000, now 13500 and stored
	 * 2000 give 5500 in the database and on the item.
	 */
	public void reportDownloadEnd(ManagerBean bean) {
		try {
			long start = bean.getDownloadStartTime();
			if (start > 0) {
				long end = System.currentTimeMillis();
				long useTime = end - start;
				bean.setDownloadStartTime(0);
				if (useTime > 0) {
					Downloadable downloadable = bean.getItem();
					Downloadable exists = (Downloadable) manager.provider.query(downloadable
							.getKey());
					if (exists != null) {
						exists.setDownloadUseTime(useTime
								+ exists.getDownloadUseTime());
						downloadable.setDownloadUseTime(exists
								.getDownloadUseTime());
						manager.createOrupdateDb(false, exists, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepare(ManagerBean bean) {
		// A bean re-queued after a network error leaves the retry list here.
		if (manager.netErrorTask.contains(bean)) {
			Log.d("net_error","remove:"+manager.netErrorTask.remove(bean));
		}
		bean.setErrorCode(0);
		bean.setErrorMsg(null);
		bean.setStatus(DownloadStatus.WAIT);
		// onStarted restamps this, so time spent waiting in the queue is dropped once the download
		// starts.
		bean.setDownloadStartTime(System.currentTimeMillis());
		changeStatus(-10, bean);
	}

	@Override
	public void onStarting(ManagerBean bean) {
		// Remove then put moves the entry to the end of the insertion-ordered records and makes
		// this bean the one stored for the item.
		manager.downloadRecords.remove(bean.getItem());
		manager.downloadRecords.put(bean.getItem(), bean);
		bean.setPreviousLen(0);
		bean.setPreviousTime(0);
		bean.setPreviousLen(0);
		bean.setPreviousProgress(0);
		bean.setPreviousPercentText("".intern());
		bean.setPreviousSizeText("".intern());
		bean.setStatus(DownloadStatus.STARTING);
		changeStatus(-1, bean);
		// Operation -2 equals the manager's INITED code, so this broadcast acquires the bean's
		// wake lock when keepWakelock is set.
		manager.sendBroadcast(-2, bean);
	}

	@Override
	public void onStarted(ManagerBean bean) {
		bean.setDownloadStartTime(System.currentTimeMillis());
		bean.setStatus(DownloadStatus.STARTED);
		changeStatus(-2, bean);
	}

	@Override
	public void onLoadContentLength(long len, ManagerBean bean) {
		try {
			Downloadable item = bean.getItem();
			// Persisting the length lets a later StartCommand.createTask hand it to a new
			// downloader.
			item.setContentlength(len);
			manager.createOrupdateDb(false, item, false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStoping(ManagerBean bean) {
		bean.setStatus(DownloadStatus.STOPED);
		changeStatus(-3, bean);
		// Frees this bean's running slot and starts waiting beans up to the limit.
		manager.runSubThreadCommand(new RunWaitItemsCommand(manager, bean));
		manager.sendBroadcast(-3, bean);
	}

	@Override
	public void onStopPrepare(ManagerBean bean) {
		reportDownloadEnd(bean);
		manager.removeWaitItems(bean);
	}

	@Override
	public void onStoped(ManagerBean bean) {
		changeStatus(-4, bean);
		manager.runSubThreadCommand(new RunWaitItemsCommand(manager, bean));
	}

	@Override
	public void onErrorPrepare(ManagerBean bean) {
		reportDownloadEnd(bean);
	}

	@Override
	public void onProgressPrepare(long total, long len, ManagerBean bean) {
		calculateProgress(bean, total, len);
	}

	@Override
	public void onProgress(long total, long len, ManagerBean bean) {
		for (Object item : manager.wrapListeners) {
			try {
				DownloadWraperListener listener = (DownloadWraperListener) item;
				listener.onProgress(bean, total, len,
						bean.getPreviousSizeText(), bean.getPreviousPercentText());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCanceling(ManagerBean bean) {
		manager.sendBroadcast(-3, bean);
		changeStatus(-5, bean);
		manager.runSubThreadCommand(new CancelCommand(manager, bean, true));
		manager.runSubThreadCommand(new RunWaitItemsCommand(manager, bean));
	}

	@Override
	public void onCancelPrepare(ManagerBean bean) {
		reportDownloadEnd(bean);
	}

	@Override
	public void onCanceled(ManagerBean bean) {
		changeStatus(-6, bean);
	}

	@Override
	public void onError(Integer status, Integer detailMsg, String errorMsg,
			ManagerBean bean) {
		manager.sendBroadcast(-3, bean);
		Log.d("net_error","errorCode:" + status);
		// 网络相关的错误，记录下来以便重试
		if(status == -3010 || status == -3011 || status == -3007){
			manager.netErrorTask.add(bean);
		}
		// Codes -7000 and below, such as -7004 from StartCommand or -8000 for an uninitialised
		// database, only broadcast and log. They leave the bean unchanged, reach no wrap listener
		// and free no slot.
		if (status > -7000) {
			bean.setErrorMsg(null == errorMsg ? "" : errorMsg);
			bean.setStatus(DownloadStatus.ERROR);
			bean.setErrorCode(status);
			for (Object item : manager.wrapListeners) {
				try {
					DownloadWraperListener listener = (DownloadWraperListener) item;
					listener.onError(bean.getItem().getDownloaderVersion(),
							status, detailMsg, bean);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			manager.runSubThreadCommand(new RunWaitItemsCommand(manager, bean));
		}
	}

	@Override
	public void onCompletePrepare(ManagerBean bean) {
		reportDownloadEnd(bean);
		try {
			Downloadable item = bean.getItem();
			// Type -2 marks a history record; InitSuccessCommand loads such rows into
			// historyRecords on the next start.
			item.setType(-2);
			manager.createOrupdateDb(false, item, true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(ManagerBean bean) {
		manager.sendBroadcast(-3, bean);
		bean.setTask(null);
		bean.setErrorCode(0);
		Downloadable item = bean.getItem();
		manager.downloadRecords.remove(item);
		// Moves the entry from the download map to the history map, where the bean is shown with
		// type 1.
		if (!manager.historyRecords.containsKey(bean)) {
			bean.setType(1);
			manager.historyRecords.put(bean.getItem(), bean);
		}
		manager.downloadListener.onDataChanged();
		bean.setStatus(DownloadStatus.DOWNLOADED);
		bean.setPreviousLen(0);
		bean.setPreviousPercentText("");
		bean.setPreviousProgress(0);
		bean.setPreviousSizeText("");
		bean.setPreviousTime(0);
		changeStatus(-9, bean);
		manager.runSubThreadCommand(new RunWaitItemsCommand(manager, bean));
	}

	@SuppressLint("DefaultLocale")
	private void calculateProgress(ManagerBean bean, long total, long len) {
		try {
			// The first sample after a reset only seeds time, byte count and length; values are
			// recomputed once more than updateRate ms have passed.
			if (bean.getPreviousTime() == 0) {
				bean.setPreviousTime(System.currentTimeMillis());
				bean.setPreviousProgress(total);
				bean.setPreviousLen(len);
			} else if (System.currentTimeMillis() - bean.getPreviousTime() > manager.updateRate) {
				// Percent is total divided by len, times 100 and capped at 100; for example 30
				// over 120 gives 25.
				int percent = (int) (((double) total / len) * 100);

				percent = percent > 100 ? 100 : percent;

				String percentText = percent + "%";
				String currentLoaded = Formatter.formatFileSize(
						manager.context, total)
						+ "/"
						+ Formatter.formatFileSize(manager.context, len);

				// Bytes since the previous sample.
				long size = total - bean.getPreviousProgress();
				String speedText = Formatter.formatFileSize(manager.context,
						size) + "/s";
				// For a formatted size such as "1.5 MB/s" this gives "1.5 M/s". The split below
				// keeps "M/s" as the unit and parses "1.5 ", which Double.valueOf trims, then
				// formats it with one decimal via df_m_speed, or as a whole number via df_k_speed.
				speedText = speedText.toLowerCase().replace("b", "")
						.replace("k", "K").replace("m", "M");
				int index = speedText.lastIndexOf("/") - 1;
				String v = speedText.substring(index);
				speedText = speedText.substring(0, index);
				String v1 = null;
				if (speedText.contains("M")) {
					v1 = DownloadManagerImpl.df_m_speed.format(Double
							.valueOf(speedText))
							+ v;
				} else {
					v1 = DownloadManagerImpl.df_k_speed.format(Double
							.valueOf(speedText))
							+ v;
				}
				bean.setPreviousTime(System.currentTimeMillis());
				bean.setPreviousProgress(total);
				bean.setPreviousPercentText(percentText);
				bean.setPreviousSpeedText(v1);
				bean.setPreviousSpeed(size);
				bean.setPreviousLen(len);
				bean.setCurrentLoaded(currentLoaded);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDriveChange(ManagerBean bean) {
		for (Object item : manager.wrapListeners) {
			try {
				DownloadWraperListener listener = (DownloadWraperListener) item;
				listener.onDriveChanged(bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUrlLoaded(final ManagerBean bean, String url) {
		// Persists the item before listeners learn of the loaded URL; a database failure is logged
		// and listeners are still told.
		try {
			Downloadable item = bean.getItem();
			manager.createOrupdateDb(false, item, false);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		for (Object item : manager.wrapListeners) {
			try {
				DownloadWraperListener listener = (DownloadWraperListener) item;
				listener.onUrlLoaded(bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onShowVCode(String vcode, StringBuilder cookie) {
		for (Object item : manager.wrapListeners) {
			try {
				DownloadWraperListener listener = (DownloadWraperListener) item;
				listener.onVCodeCall(vcode, cookie);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

/*
 * Adapter that renders SaveFile rows for several list screens, with mPageEnum choosing per bind
 * whether a row shows a download-state button, a delete checkbox or a restore button. The
 * constructor registers a DownloadWraperListener with the session download manager, and release()
 * unregisters it. Download callbacks repaint a row in place by scanning the visible children of
 * mListView for a matching ViewHolder, so live progress only appears after setmListView has been
 * called. Each ViewHolder carries the adapter position it was last bound to, and onClick and the
 * download callbacks use that to find the SaveFile. The checker map holds delete selections keyed
 * by that position.
 */
package com.jaldara.gamehelper.savefile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.config.BundleConstants;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.act.SaveFileDetailActivity;
import com.jaldara.gamehelper.utils.BackupDialogFactotry;
import com.jaldara.gamehelper.utils.BackupDialogFactotry.CallBack;
import com.jaldara.gamehelper.utils.BackupDialogFactotry.CallBack3;
import com.jaldara.gamehelper.utils.DownloadDialogFactory.DialogConfirmListener;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.manager.DownloadStatus;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.manager.checker.CheckErrorStatus;
import com.jaldara.lib.manager.listener.DownloadWraperListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.utils.DateUtil;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.SystemApiUtil;
import com.jaldara.lib.utils.UIUtil;
import com.jaldara.lib.view.adapter.ArrayListAdapter;
import com.jaldara.lib.view.common.DataView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 存档管理公共adapter，用于展示下载存档、存档管理、我的上传存档列表
 * 
 */
@SuppressLint("UseSparseArrays")
public class SaveFileAdapter2 extends ArrayListAdapter implements OnClickListener {
	/**
	 * Shown on the button of a STARTED download whose manager bean has no previous percent text
	 * yet.
	 */
	public static final String defaultPercent = "0%";	
	/**
	 * Read on every getView and onClick, so a change through setmPageEnum applies to rows bound
	 * afterwards.
	 */
	PageEnum mPageEnum = null;
	boolean isShowCompleteContent = true;
	private ListView mListView;
	private BackupDialogFactotry dialogFactory;
	/**
	 * Log tag for updateDownloadingView; it reuses the TAG inherited from the base adapter.
	 */
	private final String STATUS = TAG;
	/**
	 * Resolved once in the constructor; the download-state button helpers pick one of them per
	 * state.
	 */
	private int normalColor, downloaddingColor;

	/**
	 * Linear scan of the current list that stops at the first SaveFile whose package matches;
	 * packageName must be non-null because equals is called on it, and an empty list yields false.
	 */
	public boolean isBackup(String packageName) {
		boolean r = false;
		for (SaveFile i : (List<SaveFile>) this.mList) {
			if (packageName.equals(i.getPackagename())) {
				r = true;
				break;
			}
		}
		return r;
	}

	/**
	 * Raw map from Integer position to Boolean selection, created lazily by getChecker; getView
	 * seeds false for unseen positions in delete mode.
	 */
	private Map checker;

	/**
	 * Resets every stored selection to false but keeps the keys, so each known position still maps
	 * to a Boolean.
	 */
	public void clearCheck() {
		if (checker != null) {
			for (Map.Entry<Integer, Boolean> b : (Set<Map.Entry<Integer, Boolean>>) checker.entrySet()) {
				b.setValue(false);
			}
		}
	}

	/**
	 * Defaults to the download page mode.
	 */
	public SaveFileAdapter2(Context context) {
		this(context, PageEnum.download);
	}

	public SaveFileAdapter2(Context context, PageEnum pageEnum) {
		super(context);
		this.mPageEnum = pageEnum;
		// The listener field is already set here: Java runs field initializers after super() and
		// before the rest of the constructor body.
		Session.getInstance().getmDownloadManager()
				.registerWrapListener(downloadListener);
		normalColor = context.getResources().getColor(
				R.color.button_download_normal_text);
		downloaddingColor = context.getResources().getColor(
				R.color.button_download_downloadding_text);
	}

	/**
	 * Holds a reference to this adapter, and the download manager holds the listener, until
	 * release() is called.
	 */
	private final DownloadListener downloadListener = new DownloadListener(this);

	/** Called when the hosting screen is destroyed: the download manager lets go of this adapter. */
	public void release() {
		Session.getInstance().getmDownloadManager()
				.unregisterWrapListener(downloadListener);
	}

	/**
	 * Callers are expected to rebind, for example via notifyDataSetChanged, for visible rows to
	 * show the new mode.
	 */
	public void setmPageEnum(PageEnum mPageEnum) {
		this.mPageEnum = mPageEnum;
	}

	/**
	 * Used only to show the empty view once an upload callback removes the last item.
	 */
	DataView dataView;
 
	public DataView getDataView() {
		return dataView;
	}

	public void setDataView(DataView dataView) {
		this.dataView = dataView;
	}

	/**
	 * Creates the backing LinkedHashMap on first use and wraps it in a new synchronized view on
	 * each call; all wrappers write through to the same map.
	 */
	public Map getChecker() {
		if (checker == null)
			checker = new LinkedHashMap();
		return Collections.synchronizedMap(checker);

	}

	/**
	 * Shares the dialogFactory field with getListenerDialogFactory: whichever runs first builds
	 * the instance and sets its callbacks, and later calls to either return that same instance.
	 */
	public BackupDialogFactotry getDialogFactory() {
		if (dialogFactory == null) {
			dialogFactory = new BackupDialogFactotry(mContext);
			dialogFactory.setListener(new DialogConfirmListener() {

				@Override
				public void callBack(int type, View view) {
					// Dialog type 5 restarts the SaveFile carried as the clicked view's tag,
					// calling start with false as its second argument.
					if (type == 5) {
						Session.getInstance().getmDownloadManager()
								.start((SaveFile) view.getTag(), false);
					}
				}

			});
			// Rebinds the list when the factory reports a missing save file.
			dialogFactory.setCallBack3(new CallBack3() {

				@Override
				public void saveFileIsNotExit(SaveFile saveFile) {
					SaveFileAdapter2.this.notifyDataSetChanged();
				}

			});
		}
		return dialogFactory;
	}

	/**
	 * Same construction as getDialogFactory plus a CallBack whose upload handler drops the
	 * uploaded item from the list.
	 */
	private BackupDialogFactotry getListenerDialogFactory() {
		if (dialogFactory == null) {
			dialogFactory = new BackupDialogFactotry(mContext);
			dialogFactory.setListener(new DialogConfirmListener() {

				@Override
				public void callBack(int type, View view) {
					if (type == 5) {
						Session.getInstance().getmDownloadManager()
								.start((SaveFile) view.getTag(), false);
					}
				}

			});
			// After an upload completes, the SaveFile is removed from the adapter; if the list is
			// now empty and a DataView is attached, its empty view is shown.
			dialogFactory.setCallBack(new CallBack() {
				@Override
				public void onBackupComplete(SaveFile saveFile) {
				}

				@Override
				public void onUpLoadComplete(SaveFile saveFile) {
					remove(saveFile);
					if (isEmpty() && dataView != null) {
						dataView.showEmptyView();
					}
				}
			});
			dialogFactory.setCallBack3(new CallBack3() {

				@Override
				public void saveFileIsNotExit(SaveFile saveFile) {
					SaveFileAdapter2.this.notifyDataSetChanged();
				}

			});
		}
		return dialogFactory;
	}

	public ListView getmListView() {
		return mListView;
	}

	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}

	/**
	 * Cached child views of one recycled row; the holder is also set as the tag of the row and of
	 * its three clickable views so clicks can find it.
	 */
	public static class ViewHolder {
		/**
		 * Rewritten on every bind, since a recycled row can move to any position.
		 */
		public int position;

		public ImageView saveFileIcon;
		public TextView titleTv;// 存档标题tv, 如id
		public TextView contentTv;// 存档内容tv, 如示例内容
		public TextView authorTv;// 提供者tv
		public TextView timeTv;// 使用时间tv
		public Button operateBtn;// 下载等操作btn
		public ImageView deleteCk;// 删除复选框
		public ViewGroup detailView;
	}

	/**
	 * Idle state: download label, normal text color.
	 */
	private void downloadBtn(ViewHolder viewHolder) {
		viewHolder.operateBtn.setText(R.string.button_download_download);
		viewHolder.operateBtn.setBackgroundResource(R.drawable.download_down);
		viewHolder.operateBtn.setTextColor(normalColor);
	}

	/**
	 * Busy state with caller-supplied text, such as a percent, speed or wait label.
	 */
	final void downloaddingBtn(ViewHolder viewHolder, String text) {
		viewHolder.operateBtn.setText(text);
		viewHolder.operateBtn
				.setBackgroundResource(R.drawable.download_downloadding);
		viewHolder.operateBtn.setTextColor(downloaddingColor);
	}

	/**
	 * Done state; the use page also shows this button for every row.
	 */
	private void downloadedBtn(ViewHolder viewHolder) {
		viewHolder.operateBtn.setText(R.string.button_download_downloaded);
		viewHolder.operateBtn.setBackgroundResource(R.drawable.download_install);
		viewHolder.operateBtn.setTextColor(normalColor);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent and cached by tag; later binds reuse the holder instead of
			// calling findViewById again.
			convertView = mInflater.inflate(R.layout.savefile_list_item, null);
			holder = createHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;
		holder.titleTv.setText(((SaveFile) getItem(position)).getTitle());
		String descritpion = ((SaveFile) getItem(position)).getDescription();

		// Falls back to a fixed string when the description is null or empty; otherwise it is
		// formatted into a template.
		if (TextUtils.isEmpty(descritpion)) {
			holder.contentTv.setText(R.string.savefile_detailInfo_example_none);
		} else {
			holder.contentTv.setText(mContext.getString(
					R.string.savefile_detailInfo_example,
					((SaveFile) getItem(position)).getDescription()));
		}

		// download and myUpLoad derive the button from download-manager state, delete shows the
		// checkbox, use shows a fixed restore button.
		switch (mPageEnum) {
		case download:
		case myUpLoad:
			// Order matters: history is checked before the active queue, so an item present in
			// both shows as downloaded.
			if (Session.getInstance().getmDownloadManager()
					.isHistoryItem((Downloadable) getItem(position))) {
				downloadedBtn(holder);
			} else if (Session.getInstance().getmDownloadManager()
					.isDownloadItem((Downloadable) getItem(position))) {
				// Example: a STARTED item whose bean has no percent text shows "0%"; a STARTING
				// item shows the wait label; any other queued status shows the loading label.
				if (Session.getInstance().getmDownloadManager()
						.getStatus((Downloadable) getItem(position)) == DownloadStatus.STARTED) {
					ManagerBean manager = Session.getInstance()
							.getmDownloadManager()
							.getDownloadBean((Downloadable) getItem(position));
					String percent = manager.getPreviousPercentText();
					if (TextUtils.isEmpty(percent)) {
						percent = defaultPercent;
					}
					downloaddingBtn(holder, percent);
				} else if (Session.getInstance().getmDownloadManager()
						.getStatus((Downloadable) getItem(position)) == DownloadStatus.STARTING) {
					downloaddingBtn(holder,
							mContext.getString(R.string.savefile_load_wait));
				} else {
					downloaddingBtn(holder,
							mContext.getString(R.string.button_download_loading));
				}
			} else {
				downloadBtn(holder);
			}

			// Hides the checkbox, which a recycled row may still show from delete mode.
			holder.deleteCk.setVisibility(View.GONE);

			break;
		case delete:
			holder.deleteCk.setVisibility(View.VISIBLE);
			holder.operateBtn.setVisibility(View.INVISIBLE);
			// A missing entry is stored as false here, so the Boolean unboxing in onClick's
			// check_sign branch finds a value for every row bound in delete mode.
			if (getChecker().get(position) == null
					|| (Boolean) getChecker().get(position) == false) {
				getChecker().put(position, false);
				holder.deleteCk.setImageResource(R.drawable.check_normal);
			} else {
				holder.deleteCk.setImageResource(R.drawable.check_selected);
			}
			break;
		// Fires the analytics event on each bind of a row, including rebinds while scrolling.
		case use:
			MobclickAgent.onEvent(mContext, UmengEvents.EVENT_SAVEFILE_26);
			holder.deleteCk.setVisibility(View.GONE);
			holder.operateBtn.setVisibility(View.VISIBLE);
			downloadedBtn(holder);
			break;
		}
		// Icon, author and time are filled the same way in every mode.
		dataToView(position, holder);

		// Tags and listeners are reset on every bind, so clicks on a recycled row resolve to the
		// holder's current position.
		holder.operateBtn.setTag(holder);
		holder.deleteCk.setTag(holder);
		holder.detailView.setTag(holder);
		holder.operateBtn.setOnClickListener(this);
		holder.deleteCk.setOnClickListener(this);
		holder.detailView.setOnClickListener(this);
		return convertView;
	}

	private void dataToView(int position, ViewHolder holder) {
		// Rebuilt per bind; RGB_565 uses two bytes per pixel instead of four, and the default game
		// image covers loading, empty URI and failure.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.game_default)
				.showImageForEmptyUri(R.drawable.game_default)
				.showImageOnFail(R.drawable.game_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if (!TextUtils.isEmpty(((SaveFile) getItem(position)).getIcon())) {
			ImageLoader.getInstance().displayImage(
					((SaveFile) getItem(position)).getIcon(),
					holder.saveFileIcon, imageOptions);
		} else if (SystemApiUtil.isAppInstall(mContext.getPackageManager(),
				((SaveFile) getItem(position)).getPackageName())) {
			ImageLoader.getInstance().displayImage(
					"package://"
							+ ((SaveFile) getItem(position)).getPackageName(),
					holder.saveFileIcon, imageOptions);

		} else {
			ImageLoader.getInstance().displayImage(
					"gsv://"
							+ ((SaveFile) getItem(position)).getIconCachePath(),
					holder.saveFileIcon, imageOptions);
		}
		// Reads by holder.position, which equals position because getView assigns it before
		// calling this method.
		SaveFile saveFile = (SaveFile) mList.get(holder.position);
		if (TextUtils.isEmpty(((SaveFile) getItem(position)).getAuthor())) {
			holder.authorTv.setText(mContext
					.getString(R.string.savefile_detailInfo_provier_none));
		} else {
			holder.authorTv.setText(mContext.getString(
					R.string.savefile_detailInfo_provier,
					((SaveFile) getItem(position)).getAuthor()));
		}

		holder.timeTv.setText(DateUtil.converTime2(saveFile.getDateTimeMillis()));
	}

	/**
	 * Looks up the row's child views once; the position argument is not stored, since getView sets
	 * holder.position itself.
	 */
	private ViewHolder createHolder(final View convertView, final int position) {
		ViewHolder holder = new ViewHolder();
		holder.saveFileIcon = (ImageView) convertView
				.findViewById(R.id.savefile_icon_iv);
		holder.titleTv = (TextView) convertView
				.findViewById(R.id.savefile_title_tv);
		holder.operateBtn = (Button) convertView
				.findViewById(R.id.savefile_operate_btn);
		holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
		holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
		holder.authorTv = (TextView) convertView.findViewById(R.id.author_tv);
		holder.deleteCk = (ImageView) convertView.findViewById(R.id.check_sign);
		holder.detailView = (ViewGroup) convertView
				.findViewById(R.id.concern_showdetail);
		return holder;
	}

	/**
	 * Every click comes from a view whose tag is its row's ViewHolder, and the case is chosen by
	 * view id.
	 */
	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		switch (v.getId()) {
		case R.id.concern_showdetail:
			// The item's type is set from download state before opening details: -2 with the local
			// path taken from the history bean, -1 while it is in the download queue, 0 otherwise.
			SaveFile saveFile = (SaveFile) getItem(holder.position);
			if (Session.getInstance().getmDownloadManager()
					.isHistoryItem(saveFile)) {
				ManagerBean bean = Session.getInstance().getmDownloadManager()
						.getHistoryBean(saveFile);
				saveFile.setType(-2);
				saveFile.setLocalPath(bean.getItem().getSavePath());
			} else if (Session.getInstance().getmDownloadManager()
					.isDownloadItem(saveFile)) {
				saveFile.setType(-1);
			} else {
				saveFile.setType(0);
			}
			if (mPageEnum == PageEnum.download) {
				MobclickAgent.onEvent(mContext,
						UmengEvents.EVENT_SAVEFILE_10);
			} else if (mPageEnum == PageEnum.use) {
				MobclickAgent.onEvent(mContext,
						UmengEvents.EVENT_SAVEFILE_27);
			} else if (mPageEnum == PageEnum.myUpLoad) {
				MobclickAgent.onEvent(mContext,
						UmengEvents.EVENT_SAVEFILE_32);
			}
			// The SaveFile is passed as a Parcelable extra under the detail page key.
			CommonUtil.startActivity(mContext, SaveFileDetailActivity.class,
					BundleConstants.detailPage, (Parcelable) saveFile);
			break;
		// Downloaded items go to restore; other items are either refused with a toast or
		// (re)started.
		case R.id.savefile_operate_btn:
			SaveFile saveFile2 = (SaveFile) mList.get(holder.position);
			if (Session.getInstance().getmDownloadManager()
					.isHistoryItem(saveFile2)) {
				if (mPageEnum == PageEnum.myUpLoad) {
					MobclickAgent.onEvent(mContext,
							UmengEvents.EVENT_SAVEFILE_31);
				} else {
					MobclickAgent.onEvent(mContext,
							UmengEvents.EVENT_SAVEFILE_9);
				}
				ManagerBean history = Session.getInstance()
						.getmDownloadManager().getHistoryBean(saveFile2);
				String localPath = history.getItem().getSavePath();
				saveFile2.setLocalPath(localPath);
				// Uses the listener-bearing factory so a completed upload can remove the row; 1 is
				// passed through to restore.
				getListenerDialogFactory().restore(saveFile2, 1);
			} else {
				if (((TextUtils.isEmpty(saveFile2.getBaiduUrl()) && System
						.currentTimeMillis() - saveFile2.getDateTimeMillis() <= 60 * 60 * 1000 * 3))
						|| ((!TextUtils.isEmpty(saveFile2.getBaiduUrl()) && saveFile2
								.getBaiduUrl().indexOf("http://") == -1 && saveFile2
								.getBaiduUrl().indexOf("https://") == -1))) {

					Toast.makeText(mContext,
							R.string.savefile_download_time_overtime,
							Toast.LENGTH_SHORT).show();
				} else {
					if (mPageEnum == PageEnum.myUpLoad) {
						MobclickAgent.onEvent(mContext,
								UmengEvents.EVENT_SAVEFILE_30);
					} else {
						MobclickAgent.onEvent(mContext,
								UmengEvents.EVENT_SAVEFILE_8);
					}
					// Looks up any history bean for the item; if the manager still reports it as
					// existing, that history entry is deleted before a fresh start.
					ManagerBean download = Session.getInstance()
							.getmDownloadManager().getHistoryBean(saveFile2);
					if (Session.getInstance().getmDownloadManager()
							.isExists(saveFile2)) {
						Session.getInstance().getmDownloadManager()
								.deleteHistory(download);
					}
					// Progress for this download reaches the DownloadListener added in the
					// constructor.
					Session.getInstance().getmDownloadManager()
							.start(saveFile2);
				}
			}
			break;
		// Flips the stored selection and its icon; the entry must already exist, which getView's
		// delete branch ensures.
		case R.id.check_sign:
			if (((Boolean) (getChecker().get(holder.position)))) {
				holder.deleteCk.setImageResource(R.drawable.check_normal);
				getChecker().put(holder.position, false);
			} else {
				holder.deleteCk.setImageResource(R.drawable.check_selected);
				getChecker().put(holder.position, true);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Only visible children are searched, so this returns null for off-screen rows, for an unset
	 * list view, or when any lookup throws; callers then skip the repaint.
	 */
	final ViewHolder getDownloadHolder(ManagerBean bean) {
		try {
			if (mListView != null) {
				int visibleItemCount = mListView.getChildCount();
				for (int i = 0; i < visibleItemCount; i++) {
					View view = mListView.getChildAt(i);
					Object object = view.getTag();
					if (object instanceof ViewHolder) {
						ViewHolder holder = (ViewHolder) object;

						SaveFile position = (SaveFile) mList
								.get(holder.position);
						// Matches on SaveFile equality against the bean's item, not on the
						// position the callback reports.
						if (position.equals(bean.getItem())) {
							return holder;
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
	 * Receives download-manager events and repaints only the matching visible row; the four empty
	 * callbacks leave rows unchanged.
	 */
	final class DownloadListener implements DownloadWraperListener {
		private final SaveFileAdapter2 adapter;

		public DownloadListener(SaveFileAdapter2 adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onDataChanged() {

		}

		@Override
		public void onChangeStatus(final int position,
				final ManagerBean downloadBean) {
			final ViewHolder holder = getDownloadHolder(downloadBean);
			if (holder != null) {
				adapter.updateDownloadingView(holder, downloadBean, position);
			}
		}

		/**
		 * With previous progress above zero the button shows the speed string, or a downloading
		 * label when no previous percent text exists; otherwise it shows the wait label.
		 */
		@Override
		public void onProgress(ManagerBean downloadBean, long curSize,
				long totalSize, String percent, String speed) {
			Log.d(TAG, curSize + "," + totalSize + "," + speed);
			ViewHolder holder = getDownloadHolder(downloadBean);
			if (holder != null) {
				if (downloadBean.getPreviousProgress() > 0) {
					if (TextUtils.isEmpty(downloadBean
							.getPreviousPercentText())) {
						downloaddingBtn(holder, mContext
								.getString(R.string.button_download_downloading));
					} else {
						downloaddingBtn(holder, speed);
					}
				} else {
					downloaddingBtn(holder,
							mContext.getString(R.string.savefile_load_wait));
				}
			}
		}

		/**
		 * When errorType is -6000, position carries a CheckErrorStatus ordinal that selects a
		 * dialog type; an unmatched ordinal restarts the download with false as the second
		 * argument. Any other error type shows the retry label.
		 */
		@Override
		public void onError(long totalSize, int errorType, int position,
				ManagerBean downloadBean) {
			ViewHolder holder = getDownloadHolder(downloadBean);
			if (holder != null) {
				if (errorType == -6000) {
					if (position == CheckErrorStatus.NETWORK_DISABLE.ordinal()) {
						adapter.getDialogFactory().showDialog(
								3,
								(SaveFile) downloadBean.getItem());
					} else if (position == CheckErrorStatus.NETWORK_GPRS
							.ordinal()) {
						// The GPRS case shows dialog type 5, the same value the factory's listener
						// reacts to by restarting the SaveFile carried by the view tag.
						adapter.getDialogFactory().showDialog(
								5,
								(SaveFile) downloadBean.getItem());
					} else if (position == CheckErrorStatus.SDCARD_UNENOUGH
							.ordinal()) {
						adapter.getDialogFactory().showDialog(
								6,
								(SaveFile) downloadBean.getItem());
					} else if (position == CheckErrorStatus.SDCARD_UNMOUNTED
							.ordinal()) {
						adapter.getDialogFactory().showDialog(
								4,
								(SaveFile) downloadBean.getItem());
					} else {
						Session.getInstance()
								.getmDownloadManager()
								.start(downloadBean.getItem(), false);
					}
				} else {
					downloaddingBtn(holder,
							mContext.getString(R.string.button_download_retry));
				}
			}
		}

		@Override
		public void onDriveChanged(ManagerBean bean) {

		}

		@Override
		public void onUrlLoaded(ManagerBean bean) {

		}

		@Override
		public void onVCodeCall(final String url, final StringBuilder code) {

		}

	}

	/**
	 * Maps the manager's current status for the bean's item onto the button; the position argument
	 * is not read.
	 */
	final void updateDownloadingView(ViewHolder holder, ManagerBean bean,
			int position) {
		SaveFile item = (SaveFile) bean.getItem();
		DownloadStatus downloadStatus = Session.getInstance()
				.getmDownloadManager().getStatus(item);
		Log.d(STATUS, "---------->" + downloadStatus.toString());
		// Unlike getView, STARTED shows the wait label here rather than a percent.
		switch (downloadStatus) {
		case STARTED:
		case WAIT:
		case STARTING:
			downloaddingBtn(holder, mContext.getString(R.string.savefile_load_wait));
			break;
		// Marks the cached package entry, if the memory cache has one, as having a data package,
		// then shows the done button.
		case DOWNLOADED:
			PackageItem packageItem = Session.getInstance()
					.getmPackageMemCache()
					.get(item.getPackagename());
			if (packageItem != null) {
				packageItem.setHasDataPackage(true);
			}
			downloadedBtn(holder);
			break;
		case ERROR:
		case STOPED:
			downloaddingBtn(holder,
					mContext.getString(R.string.button_download_loading));
			break;

		// NULL returns the row to the idle download button.
		case NULL:
			downloadBtn(holder);
			break;
		}

	}

	/**
	 * Estimates line count by measuring the text at the view's text size against the full screen
	 * width. Example: 1620 px of text on a 1080 px screen gives 1.5, which Math.round makes 2.
	 */
	private int getTextViewLine(final TextView view) {
		Paint textPaint = new Paint();
		textPaint.setTextSize(view.getTextSize());
		float textWidth = textPaint.measureText(view.getText().toString());
		int textViewLine = Math.round(textWidth
				/ UIUtil.getInstance().getmScreenWidth());
		return textViewLine;
	}
}

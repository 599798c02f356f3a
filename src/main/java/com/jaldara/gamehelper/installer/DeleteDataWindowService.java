/*
 * Shows a system overlay asking to delete a game's data folders, then runs the deletion and
 * reports progress and completion in the same window. The service reacts to one action carrying a
 * serialized GameDataDicItem and builds a WindowViewController for it. The controller switches its
 * layout between three states: confirmation (description and Ok/Cancel bar), progress (bar and
 * size text) and finished (description and a closing bar). Ok hands the item's data paths to a
 * FileDeleter whose worker thread calls back into the controller; each callback posts to a Handler
 * so views change only on the thread that created the controller.
 */
package com.jaldara.gamehelper.installer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;

import java.util.List;

public class DeleteDataWindowService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Any failure, including an intent without an action, is caught and logged so the service
		// keeps running.
		try {
			if (intent != null) {
				if (intent.getAction().equals("com.jaldara.service.deletedata.show")) {
					GameDataDicItem item = (GameDataDicItem)intent.getSerializableExtra("item");
					if (item != null) {
						// Each matching request builds a fresh controller and window, so two
						// requests show two overlays.
						new WindowViewController(item, DeleteDataWindowService.this).show();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public static class WindowViewController implements FileDeleter.OnDeleteListener {
		private Handler handler;
		private View view;
		GameDataDicItem item;
		Context context;
		ViewHolder holder;
		FileDeleter deleter;

		public WindowViewController(GameDataDicItem item, Context context) {
			this.item = item;
			this.context = context;
			// The Handler binds to the looper of the constructing thread; onStartCommand runs on
			// the main thread, so posted callbacks update views there.
			handler = new Handler();
			deleter = new FileDeleter(this);
			// Inflated with no parent because show() attaches it directly to WindowManager.
			view = LayoutInflater.from(context).inflate(R.layout.layout_delete_data_window, null);
			holder = new ViewHolder();
			holder.bottomNormal = view.findViewById(R.id.containBottom);
			holder.bottomComplete = view.findViewById(R.id.completeBottom);
			holder.progressLayout = view.findViewById(R.id.containProgress);
			holder.pb = (ProgressBar)view.findViewById(R.id.progressBar);
			holder.progressView = (TextView)view.findViewById(R.id.progressView);
			holder.descView = (TextView)view.findViewById(R.id.descView);
			view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
			view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches to the progress state, queues every data path of the item and
					// starts deleteForReceiver, which returns at once and works on its own thread.
					try {
						holder.bottomNormal.setVisibility(View.GONE);
						holder.bottomComplete.setVisibility(View.GONE);
						holder.progressLayout.setVisibility(View.VISIBLE);
						holder.descView.setVisibility(View.GONE);
						holder.pb.setMax(100);
						holder.pb.setProgress(0);
						String progressDesc = context.getResources().getString(R.string.info_delete_data_progress);
						// The string resource contains the literal marker "format1", which is
						// replaced with the item's formatted size.
						progressDesc = progressDesc.replace("format1",
								Formatter.formatFileSize(context, item.getSize()));
						holder.progressView.setText(progressDesc);
						for (String path : item.getDatapaths()) {
							deleter.addDir(path);
						}
						deleter.deleteForReceiver();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
			view.findViewById(R.id.cancelBtn2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * True while the view is attached to WindowManager; it guards show and dismiss so the view
		 * is added or removed at most once.
		 */
		private boolean showed;

		public void show() {
			if (!showed) {
				try {
					holder.bottomNormal.setVisibility(View.VISIBLE);
					holder.bottomComplete.setVisibility(View.GONE);
					holder.progressLayout.setVisibility(View.GONE);
					holder.descView.setVisibility(View.VISIBLE);
					String desc = context.getResources().getString(R.string.info_delete_data_desc);
					String dataSize = Formatter.formatFileSize(context, item.getSize());
					String title = item.getTitle();
					// The title falls back to the package name when empty; "format2" receives the
					// data size.
					desc = desc.replace("format1", TextUtils.isEmpty(title) ? item.getPackagename() : title).replace(
							"format2", dataSize);
					holder.descView.setText(desc);
					WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
					WindowManager.LayoutParams lp;
					lp = new WindowManager.LayoutParams();
					lp.gravity = Gravity.CENTER;
					// TYPE_SYSTEM_ALERT draws above other apps and needs the SYSTEM_ALERT_WINDOW
					// permission; if addView throws, the catch leaves showed false.
					lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					lp.format = PixelFormat.RGBA_8888;
					lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 窗口本身不能获取焦点
					lp.width = context.getResources().getDimensionPixelSize(R.dimen.delete_data_pop_window_width);
					lp.height = context.getResources().getDimensionPixelSize(R.dimen.delete_data_pop_window_height);
					view.setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							Log.i("mzw_keycode", "keycode:" + event.getKeyCode());
							if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
								dismiss();
								return true;
							}
							return false;
						}
					});
					windowManager.addView(view, lp);
					showed = true;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

		}

		public void dismiss() {
			if (showed) {
				try {
					WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
					windowManager.removeView(view);
					// showed is reset only after removeView succeeds, so a failed removal can be
					// tried again.
					showed = false;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onDelete(final int current) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					
					
				}
			});

		}

		@Override
		public void onDeleted(List datas) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						holder.bottomComplete.setVisibility(View.VISIBLE);
						holder.bottomNormal.setVisibility(View.GONE);
						holder.progressLayout.setVisibility(View.GONE);
						holder.descView.setVisibility(View.VISIBLE);
						String desc = context.getResources().getString(R.string.info_delete_data_desc_finish);
						String dataSize = Formatter.formatFileSize(context, item.getSize());
						String title = item.getTitle();
						desc = desc.replace("format1", TextUtils.isEmpty(title) ? item.getPackagename() : title).replace(
								"format2", dataSize);
						holder.descView.setText(desc);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onProgress(final int total, final int progress, final int size) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						holder.pb.setProgress(progress * 100 / total);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onProgress(final int current) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					holder.pb.setMax(100);
				}
			});
		}

		/**
		 * References found once in the constructor, so state switches need no repeated
		 * findViewById.
		 */
		static class ViewHolder {
			public View bottomNormal;
			public View bottomComplete;
			public View progressLayout;
			public TextView progressView;
			public ProgressBar pb;
			public TextView descView;
		}
	}
}

/*
 * Lists installed games found by AppScaner with a running total size, and lets the user uninstall
 * one game or several through InstallDialog. Three paths change totalSize: the scanner adds each
 * game, the adapter's ListCallBack subtracts a game it drops, and the package-removed broadcast
 * subtracts the removed game. onCreate wires the views, adapter, sort menu and receiver before
 * starting the scan. onDestroy unregisters the receiver and closes the dialog.
 */
package com.jaldara.gamehelper.uninstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.installer.InstallDialog;
import com.jaldara.gamehelper.installer.adapter.ListEnum;
import com.jaldara.gamehelper.installer.adapter.SortBaseAdapter;
import com.jaldara.gamehelper.installer.domain.GameInfo;
import com.jaldara.gamehelper.installer.domain.Nop;
import com.jaldara.gamehelper.installer.scan.ScanListener;
import com.jaldara.gamehelper.installer.scan.appscan.AppScaner;
import com.jaldara.gamehelper.widget.InstallSortMenu;
import com.jaldara.lib.utils.RootUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The installed games (not system apps) with the size of app and game data; one or the ticked
 * ones are uninstalled through InstallDialog, which removes their game data too.
 */
public class UninstallActivity extends NotifyCallBackActivity implements OnClickListener {

	private SortBaseAdapter adapter;
	private InstallDialog dialog;
	private InstallSortMenu menu;
	private TextView sizeView;
	private Button batchBtn;
	private View batchBar;
	/** size of all listed games with their data */
	private long totalSize;
	private BroadcastReceiver removedReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uninstall);
		dialog = new InstallDialog(this, R.layout.activity_install, null);
		sizeView = (TextView) findViewById(R.id.uninstall_total_size);
		batchBtn = (Button) findViewById(R.id.install_batch_btn);
		batchBtn.setOnClickListener(this);
		findViewById(R.id.install_sort_btn).setOnClickListener(this);
		batchBar = findViewById(R.id.uninstall_batch_bar);
		findViewById(R.id.uninstall_batch_uninstall).setOnClickListener(this);

		ListView list = (ListView) findViewById(R.id.mzw_installer_pager_list_view);
		// The adapter starts empty and fills from the scan. Its callback lowers totalSize by a
		// dropped game's size and refreshes the label.
		adapter = new SortBaseAdapter(this, dialog, new ArrayList(), null, ListEnum.discharge,
				new ListCallBack() {
					@Override
					public void onNotify(long size) {
						totalSize -= size;
						notifySize();
					}
				});
		list.setAdapter(adapter);
		// The adapter also serves as the list's scroll listener.
		list.setOnScrollListener(adapter);
		adapter.setListView(list);
		adapter.setNoneView(findViewById(R.id.install_none_view));
		menu = new InstallSortMenu(this, (android.view.ViewGroup) findViewById(R.id.install_sort_menu), adapter, null);
		menu.initMenuView();
		// Shows zero games and zero size until the scan reports.
		notifySize();

		// without root the system screen uninstalls; its removal broadcast updates the list
		removedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The package name is the scheme-specific part of the package: data URI that the
				// filter below matches.
				String pkg = intent.getData().getSchemeSpecificPart();
				// without root the dialog hears the end here: it takes the game off the list and
				// goes on with a batch (with root it hears the end itself)
				if (!RootUtils.haveRoot() && dialog.isShown()) {
					dialog.onComplete(pkg, false);
					return;
				}
				// The size must be read before removeOneGameInfo takes the entry out. A package
				// that is not in the list leaves the total unchanged.
				for (Iterator it = adapter.getDataList().iterator(); it.hasNext();) {
					GameInfo info = (GameInfo) it.next();
					if (info.getPackageName().equals(pkg)) {
						totalSize -= info.getSize();
						break;
					}
				}
				adapter.removeOneGameInfo(pkg);
				notifySize();
			}
		};
		// PACKAGE_REMOVED intents carry a package: URI, and a filter without the data scheme would
		// not match them.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(removedReceiver, filter);

		AppScaner scaner = new AppScaner();
		scaner.setContext(this);
		scaner.registerListener(new ScanListener() {
			@Override
			public void onScanedOne(final Nop sba) {
				// Posted to the UI thread because the adapter and label are changed here.
				// addForScan's result becomes the new total.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						totalSize = adapter.addForScan((GameInfo) sba, totalSize);
						notifySize();
					}
				});
			}

			@Override
			public void onScanError(Object scanBean) {
			}

			@Override
			public void onScanStart(Object scanBean) {
			}

			@Override
			public void onScaning(Object scanBean) {
			}

			@Override
			public void onScanComplte(Object scanBean) {
			}
		});
		scaner.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(removedReceiver);
		if (dialog.isShown())
			dialog.dismiss();
	}

	private void notifySize() {
		// The format receives the game count and the total as a human-readable size.
		sizeView.setText(getString(R.string.uninstall_total_format, adapter.getCount(),
				Formatter.formatFileSize(this, totalSize)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.install_sort_btn:
			if (menu.isShown())
				menu.dismiss();
			else
				menu.show();
			break;
		case R.id.install_batch_btn:
			// Toggles batch mode. When the bar is hidden, a press shows it, turns on checking in
			// the adapter and relabels the button to cancel; the next press undoes all three.
			boolean batch = batchBar.getVisibility() != View.VISIBLE;
			batchBar.setVisibility(batch ? View.VISIBLE : View.GONE);
			adapter.checkMode(batch);
			batchBtn.setText(batch ? R.string.cancel_op : R.string.batch_handle);
			break;
		case R.id.uninstall_batch_uninstall:
			List chosen = adapter.getBatchPositionByList();
			// An empty selection only shows a toast; otherwise the dialog runs the batch uninstall
			// over the chosen entries.
			if (chosen.size() == 0) {
				Toast.makeText(this, R.string.install_choose_none, Toast.LENGTH_SHORT).show();
			} else {
				dialog.setDialogBatchunInstallMode(chosen, adapter);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Told the size freed when a game leaves the list.
	 */
	public interface ListCallBack {
		public void onNotify(long size);
	}
}

/*
 * Packages reach the screen from a FastPackScaner whose listener posts every callback to the UI
 * thread. Each package found is offered to both page adapters, and the storage line is recomputed
 * after every change to either list. The adapters and footer bars are arrays indexed by pager
 * page, so onClick picks the entries for the shown page. The shared InstallDialog reports back
 * through onDialogBtnClick when a file is deleted and through onNotify for installs, which move
 * rows between pages.
 */
package com.jaldara.gamehelper.installer;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.installer.InstallDialog.DeleteNotifyViewCallBack;
import com.jaldara.gamehelper.installer.InstallDialog.DialogButtonCallBack;
import com.jaldara.gamehelper.installer.adapter.ListEnum;
import com.jaldara.gamehelper.installer.adapter.SortBaseAdapter;
import com.jaldara.gamehelper.installer.adapter.ViewPageAdapter;
import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.installer.domain.Nop;
import com.jaldara.gamehelper.installer.scan.PackScanListener;
import com.jaldara.gamehelper.installer.scan.packscan.FastPackScaner;
import com.jaldara.gamehelper.uninstall.NotifyCallBackActivity;
import com.jaldara.gamehelper.widget.InstallSortMenu;
import com.jaldara.gamehelper.widget.MzwViewPager;
import com.jaldara.gamehelper.widget.RemakeTileteViewPager;
import com.jaldara.lib.installer.newgpk.NewInstallListener;
import com.jaldara.lib.manager.InstallManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The package files (.apk/.gpk) found on the storage, on two titled pages: not installed yet
 * (install) and already installed (delete). Rows open InstallDialog; the batch button adds a bar
 * to the shown page for installing or deleting the ticked rows.
 */
public class InstallActivity extends NotifyCallBackActivity implements OnClickListener,
		DialogButtonCallBack {

	/** page 0: packages not installed yet, page 1: installed ones */
	private SortBaseAdapter[] adapters = new SortBaseAdapter[2];
	/**
	 * One batch bar per page, with the same index as adapters.
	 */
	private View[] footers = new View[2];
	/**
	 * One dialog serves the rows of both adapters and all batch actions; onDestroy unregisters it
	 * as an install listener, which the cast there shows it is.
	 */
	private InstallDialog dialog;
	private RemakeTileteViewPager pager;
	private InstallSortMenu menu;
	private TextView storageView, scanInfo;
	private Button batchBtn;
	private FastPackScaner scaner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_installer);
		dialog = new InstallDialog(this, R.layout.activity_install, this);
		batchBtn = (Button) findViewById(R.id.install_batch_btn);
		batchBtn.setOnClickListener(this);
		findViewById(R.id.install_sort_btn).setOnClickListener(this);
		scanInfo = (TextView) findViewById(R.id.install_scan_info);

		adapters[0] = new SortBaseAdapter(this, dialog, new ArrayList(), null, ListEnum.uninstall, null);
		adapters[1] = new SortBaseAdapter(this, dialog, new ArrayList(), null, ListEnum.install, null);
		List views = new ArrayList();
		pager = new RemakeTileteViewPager(this);
		for (int i = 0; i < 2; i++) {
			View page = getLayoutInflater().inflate(R.layout.installer_pager_item, null);
			page.setTag(adapters[i]);
			new InstallerPagerViewContent(page, this).init();
			ListView list = (ListView) page.findViewById(R.id.mzw_installer_pager_list_view);
			list.setOnScrollListener(adapters[i]);
			adapters[i].setListView(list);
			adapters[i].setNoneView(page.findViewById(R.id.install_none_view));
			pager.addPagerView(page, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			views.add(page);
			footers[i] = getLayoutInflater().inflate(R.layout.install_batch_footer, null);
			// Both bars send to this activity with the same button ids; onClick tells them apart
			// by the pager's current page.
			footers[i].findViewById(R.id.install_batch_install).setOnClickListener(this);
			footers[i].findViewById(R.id.install_batch_delete).setOnClickListener(this);
		}
		// installed packages can only be deleted
		footers[1].findViewById(R.id.install_batch_install).setVisibility(View.GONE);

		menu = new InstallSortMenu(this, (ViewGroup) findViewById(R.id.install_sort_menu), adapters[0], adapters[1]);
		menu.initMenuView();

		storageView = new TextView(this);
		storageView.setTextColor(getResources().getColor(R.color.body_text_2));
		int pad = getResources().getDimensionPixelSize(R.dimen.install_text_padding);
		storageView.setPadding(pad, pad, pad, pad);
		pager.setTitleContent(new String[] { getString(R.string.install_page_notinstalled),
				getString(R.string.install_page_installed) });
		pager.setTitleHeight(getResources().getDimensionPixelSize(R.dimen.install_title_height));
		pager.setTitleVerticalDevideView(R.layout.view_dialog_line);
		pager.setViewPagerContent(new MzwViewPager(this));
		pager.setViewPagerAdapter(new ViewPageAdapter(views));
		pager.setAnotherView(storageView);
		pager.setMenuView(menu);
		pager.setBatchBtn(batchBtn);
		pager.initView();
		((ViewGroup) findViewById(R.id.install_pager_container)).addView(pager, 0);
		// Called once before scanning so the line reads zero counts from the start.
		notifyStorage();

		scaner = new FastPackScaner();
		scaner.setContext(this);
		// The listener is registered before first and start, so no callback of this scan is
		// missed.
		scaner.registeListener(new ScanListenerImpl());
		// a fresh look at the storage each time the screen opens
		scaner.first();
		scaner.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The scan is cancelled when the screen goes away, because its callbacks would still post
		// work to this activity.
		scaner.cancel();
		InstallManagerImpl.getInstance(this).unregisterListener((NewInstallListener) dialog);
		// A dialog that is still showing is dismissed so it does not outlive the activity's
		// window.
		if (dialog.isShown())
			dialog.dismiss();
	}

	/** the line under the titles: how many packages each page holds and their size */
	private void notifyStorage() {
		String[] contents = new String[2];
		// One string per page; for example, 3 packages totalling 5,242,880 bytes give the format
		// the count 3 and Formatter's text for 5 MB.
		for (int i = 0; i < 2; i++) {
			contents[i] = getString(R.string.install_storage_format, adapters[i].getCount(),
					Formatter.formatFileSize(this, adapters[i].getTotleSize()));
		}
		pager.notifyAnotherView(contents);
	}

	@Override
	public void onClick(View v) {
		// Read once before the switch; the batch cases use it to index adapters and footers, so it
		// must match the page order built in onCreate.
		int page = pager.getViewPager().getCurrentItem();
		switch (v.getId()) {
		case R.id.install_sort_btn:
			if (menu.isShown())
				menu.dismiss();
			else
				menu.show();
			break;
		case R.id.install_batch_btn:
			// The batch button toggles: with a bar shown, it removes the shown page's bar and
			// leaves check mode; otherwise it adds that bar and enters check mode, and the label
			// follows.
			if (pager.isFooterViewShown()) {
				pager.removeFooterView(footers[page]);
				adapters[page].checkMode(false);
				batchBtn.setText(R.string.batch_handle);
			} else {
				pager.setFooterView(footers[page]);
				adapters[page].checkMode(true);
				batchBtn.setText(R.string.cancel_op);
			}
			break;
		case R.id.install_batch_install:
			List toInstall = adapters[page].getBatchPositionByList();
			// When nothing is ticked, a toast is shown instead of the dialog.
			if (toInstall.size() == 0) {
				Toast.makeText(this, R.string.install_choose_none, Toast.LENGTH_SHORT).show();
			} else {
				dialog.setDialogBatchInstallMode(toInstall, this);
			}
			break;
		case R.id.install_batch_delete:
			// Declared final so the delete callback can use the same list and adapter once the
			// user confirms.
			final List toDelete = adapters[page].getBatchPositionByList();
			final SortBaseAdapter adapter = adapters[page];
			if (toDelete.size() == 0) {
				Toast.makeText(this, R.string.install_choose_none, Toast.LENGTH_SHORT).show();
			} else {
				dialog.setDialogBatchDeleteVerifyMode(toDelete, new DeleteNotifyViewCallBack() {
					@Override
					public void onNotifyView(List deleted) {
						// the deleter reports its files; the rows are the packages chosen
						adapter.removeItems(toDelete);
						notifyStorage();
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog's delete button: the package file is gone, its row goes too.
	 */
	@Override
	public void onDialogBtnClick(View btn) {
		// The button's tag carries the package, and both adapters are asked to drop it, since this
		// method does not know which page showed it.
		InstallPackage pack = (InstallPackage) btn.getTag();
		for (SortBaseAdapter adapter : adapters) {
			adapter.removeOneItem(pack);
		}
		dialog.dismiss();
		Toast.makeText(this, R.string.deletefile, Toast.LENGTH_SHORT).show();
		notifyStorage();
	}

	/**
	 * A package installed from the first page moves to the installed page.
	 */
	@Override
	public void onNotify(InstallPackage pack, DialogContentType type) {
		switch (type) {
		case installedContent:
		case singleInstallContent:
		case batckInstallContent:
			// The contains check limits the move to packages still on the first page, so a null, a
			// package already moved, or a repeated report never adds a second row.
			if (pack != null && adapters[0].getDataList().contains(pack)) {
				adapters[0].removeOneItem(pack);
				// installType 1 marks the package installed, matching InstallPackage's codes, and
				// its tag is cleared before it joins the other page.
				pack.setInstallType(1);
				pack.setTag(null);
				adapters[1].addForScan(pack);
				notifyStorage();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Scan callbacks hand their work to runOnUiThread, since adapters and views may only be
	 * changed on the main thread.
	 */
	class ScanListenerImpl extends PackScanListener {

		@Override
		public void onScanStart(InstallPackScanBean scanBean) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					scanInfo.setVisibility(View.VISIBLE);
					scanInfo.setText(R.string.install_scanning);
				}
			});
		}

		@Override
		public void onScaning(final InstallPackScanBean scanBean) {
			// The path is read now, outside the Runnable, so the text shows this callback's file
			// even if the bean moves on before the Runnable runs.
			final String file = scanBean.getCurrentFile();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					scanInfo.setText(getString(R.string.install_scanning_file, file));
				}
			});
		}

		@Override
		public void onScanedOne(final Nop nop) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (SortBaseAdapter adapter : adapters) {
						adapter.addForScan((InstallPackage) nop);
					}
					notifyStorage();
				}
			});
		}

		@Override
		public void onScanComplte(InstallPackScanBean scanBean) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The total is the sum of both pages; for example, 4 not installed and 2
					// installed report 6.
					scanInfo.setText(getString(R.string.install_scan_done,
							adapters[0].getCount() + adapters[1].getCount()));
				}
			});
		}
	}
}

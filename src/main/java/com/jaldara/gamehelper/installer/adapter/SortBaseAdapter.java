/*
 * Backs a ListView of package or game rows in one of three modes set by type: the install and
 * uninstall lists hold InstallPackage items, and the discharge list holds GameInfo items. Scanning
 * adds rows through addForScan, and the remove methods shrink packageList, keep totlesize as a
 * running byte total, and swap the list for the empty view once it is empty. Clicks on a row or
 * its button go through onClick to the shared InstallDialog, in a mode picked by type. The dialog
 * then reports back through onNotify or onNotifyView so finished items are dropped. In check mode
 * each row's selection is stored on its item's tag, and getBatchPositionByList reads those tags
 * back.
 */
package com.jaldara.gamehelper.installer.adapter;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.installer.DialogContentType;
import com.jaldara.gamehelper.installer.InstallDialog;
import com.jaldara.gamehelper.installer.InstallDialog.InstallNotifyCallBack;
import com.jaldara.gamehelper.installer.InstallDialog.UninstallNotifyViewCallBack;
import com.jaldara.gamehelper.installer.domain.GameInfo;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.installer.domain.Nop;
import com.jaldara.gamehelper.installer.scan.packscan.ScanCacheManager;
import com.jaldara.gamehelper.uninstall.NotifyCallBackActivity;
import com.jaldara.gamehelper.uninstall.UninstallActivity;
import com.jaldara.gamehelper.uninstall.UninstallActivity.ListCallBack;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.gamehelper.widget.InstallSortMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 安装包/游戏列表适配器，支持排序与批量选择
 */
public class SortBaseAdapter extends BaseAdapter implements OnClickListener,
		OnScrollListener, InstallNotifyCallBack, UninstallNotifyViewCallBack {

	/** 上下文 **/
	NotifyCallBackActivity context;

	/** 列表数据 **/
	private List packageList;

	/** 安装、删除、卸载操作的弹出框 **/
	private InstallDialog dialog;

	private BroadcastReceiver onListChangeReceiver;

	/** 安装过的列表 未安装过的列表 **/
	ListEnum type;

	/**
	 * Counts packages of a type other than 1 that addForScan has inserted. Healthy, named type-1
	 * packages are inserted at this index, so they land right after that block at the front.
	 */
	private int gpkCount;
	/**
	 * Counts GameInfo items with a non-empty first data path that have been inserted. Items whose
	 * first path is empty are inserted at this index, so they stay behind the ones with data.
	 */
	private int packCount;

	private ScanCacheManager cacheManager;

	/**
	 * Sort menu popup; onClick and onScrollStateChanged dismiss it if it is showing.
	 */
	private InstallSortMenu menu_dialog;

	/**
	 * The list and empty-view swap in the add and remove methods happens only when both listView
	 * and noneView have been set.
	 */
	private ListView listView;

	private View noneView;

	/**
	 * Running sum of item sizes, updated by addForScan, removeOneItem and removeItems; addAllItem
	 * and the sort methods leave it unchanged.
	 */
	private long totlesize = 0l;

	/**
	 * When true, rows show the checkbox instead of the operation button, and a row click toggles
	 * selection instead of opening the dialog.
	 */
	private boolean checkMode;

	/**
	 * packageList is stored by reference, so the sorts and removals here change the caller's list
	 * object.
	 */
	public SortBaseAdapter(NotifyCallBackActivity context,
			InstallDialog dialog, List packageList,
			InstallSortMenu menu_dialog, ListEnum type,
			ListCallBack uninstallCallBack) {
		super();
		this.uninstallCallBack = uninstallCallBack;
		this.menu_dialog = menu_dialog;
		this.dialog = dialog;
		this.packageList = packageList;
		this.context = context;
		this.type = type;
	}

	public void setListView(ListView list) {
		this.listView = list;
	}

	public void setNoneView(View nv)

	{
		this.noneView = nv;
	}

	/**
	 * @param cacheManager
	 *            the cacheManager to set
	 */
	public void setCacheManager(ScanCacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position in a missing
		// list.
		if (packageList == null || packageList.size() == 0)
			return 0;
		return packageList.size();
	}

	public List getDataList() {
		return packageList;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the element stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates item_board only when no recycled row is offered, and caches its views in a
		// ViewHolder on the row's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_board, null);
			holder = this.createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Nop nop = (Nop) packageList.get(position);

		// Visibility is set on every bind because a recycled row may still carry the other mode's
		// state.
		if (checkMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.operation.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.operation.setVisibility(View.VISIBLE);
		}

		// Install and uninstall lists must hold InstallPackage and discharge must hold GameInfo,
		// or the casts below throw.
		if (type.equals(ListEnum.install) || type.equals(ListEnum.uninstall)) {
			InstallPackage ip = (InstallPackage) nop;
			// The icon is decoded from the stored bytes once and cached on the package as a
			// drawable, so later binds skip decoding. When there are no bytes the icon stays null.
			if (ip.getIcon() == null) {
				byte[] bytes = ip.getIconBytes();
				if (bytes != null) {
					Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0,
							bytes.length);
					holder.icon.setImageBitmap(bmp);
					ip.setIcon(new BitmapDrawable(bmp));
				}
			}
			if (type.equals(ListEnum.install)) {
				holder.operation.setText(context.getResources().getString(
						R.string.action_btn_delete));
			} else if (type.equals(ListEnum.uninstall)) {
				holder.operation.setText(context.getResources().getString(
						R.string.action_btn_uninstall));
			}

			// A broken package hides its info block, shows the broken layout and always gets the
			// delete label, even in the uninstall list.
			if (ip.isBroken()) {
				holder.infoLayout.setVisibility(View.GONE);
				holder.brokenLayout.setVisibility(View.VISIBLE);
				holder.operation.setText(context.getResources().getString(
						R.string.action_btn_delete));
			} else {
				holder.infoLayout.setVisibility(View.VISIBLE);
				holder.brokenLayout.setVisibility(View.GONE);
			}
			String pkgSize = Formatter.formatFileSize(context, ip.getSize())
					.trim();
			String pkgSize_1 = null;
			// Formatted sizes of six characters or fewer are shown as they are. Longer ones keep
			// the first 4 characters of the number part when it has a decimal point, otherwise the
			// first 3, and then the unit. For example "12.34 MB" splits to "12.34 ", is cut to
			// "12.3" and becomes "12.3MB".
			if (pkgSize.length() > 6) {
				if (pkgSize.endsWith("MB")) {
					if (pkgSize.contains(".")) {
						pkgSize_1 = (pkgSize.split("MB")[0]).substring(0, 4)
								+ "MB";
					} else {
						pkgSize_1 = (pkgSize.split("MB")[0]).substring(0, 3)
								+ "MB";
					}
				} else if (pkgSize.endsWith("KB")) {
					if (pkgSize.contains(".")) {
						pkgSize_1 = (pkgSize.split("KB")[0]).substring(0, 4)
								+ "KB";
					} else {
						pkgSize_1 = (pkgSize.split("KB")[0]).substring(0, 3)
								+ "KB";
					}
				} else if (pkgSize.endsWith(" B")) {
					if (pkgSize.contains(".")) {
						pkgSize_1 = (pkgSize.split("B")[0]).substring(0, 4)
								+ "B";
					} else {
						pkgSize_1 = (pkgSize.split("B")[0]).substring(0, 3)
								+ "B";
					}
				} else if (pkgSize.endsWith("GB")) {
					if (pkgSize.contains(".")) {
						pkgSize_1 = (pkgSize.split("GB")[0]).substring(0, 4)
								+ "GB";
					} else {
						pkgSize_1 = (pkgSize.split("GB")[0]).substring(0, 3)
								+ "GB";
					}
				}
			} else {
				pkgSize_1 = pkgSize;
			}

			holder.size.setText(pkgSize_1);

			holder.version.setText(context.getResources().getString(
					R.string.version_text)
					+ ip.getVersionName());
			StringBuilder builder = new StringBuilder();
			// Type 1 hides the type badge; any other type shows it.
			if (ip.getType() == 1) {
				builder.append("APK");
				holder.type.setVisibility(View.GONE);
			} else {
				builder.append("GPK");
				holder.type.setVisibility(View.VISIBLE);
			}

		} else {
			GameInfo gi = (GameInfo) nop;
			if (gi == null)
				System.out.println("");
			// Discharge rows replace the version and size block with uninstallInfoLayout.
			holder.operation.setText(context
					.getString(R.string.action_btn_uninstall_install_package));
			holder.infoLayout.setVisibility(View.GONE);
			holder.uninstallInfoLayout.setVisibility(View.VISIBLE);
			try {
				// The data badge is shown only when the first data path is non-empty. Any
				// exception, such as null paths or an empty array, hides it.
				if (!gi.getPackageDataPaths().getDatapaths()[0].equals("")) {
					holder.uninstallInfoPackage.setVisibility(View.VISIBLE);
				} else {
					holder.uninstallInfoPackage.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.uninstallInfoPackage.setVisibility(View.GONE);
			}
			try {
				// If formatting throws, the size text is not set, so a recycled row keeps the text
				// from its previous item.
				holder.uninstallInfoSize.setText(Formatter.formatFileSize(
						context, gi.getSize()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		holder.icon.setImageDrawable(nop.getIcon());

		holder.name.setText(nop.getName());
		// One listener serves every row, and the position stored in the tag tells onClick which
		// item was hit.
		holder.operation.setOnClickListener(this);
		holder.operation.setTag(position);

		holder.operationLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击安装按钮阻止item点击。
			}
		});

		final ViewHolder itemHolder = holder;
		// The listener is set again on each bind and captures this row's item and holder, so a
		// recycled checkbox writes to the item it now shows.
		holder.checkBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				nop.setTag(itemHolder.checkBox.isChecked());
			}
		});
		holder.checkBox.setTag(position);
		// Restores the check state from the item's tag; a null tag counts as unchecked.
		if (nop.getTag() != null) {
			if ((Boolean) nop.getTag())
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);
		} else {
			holder.checkBox.setChecked(false);
		}

		holder.clickLayout.setOnClickListener(this);
		holder.clickLayout.setTag(position);

		// Keeps the checkbox on the row under the R.id.check_box key, so a row click in check mode
		// can toggle it.
		holder.clickLayout.setTag(R.id.check_box, holder.checkBox);

		return convertView;
	}

	/**
	 * Rebinds every visible row so the checkbox and button visibility follows the new mode.
	 */
	public void checkMode(boolean b) {
		checkMode = b;
		notifyDataSetChanged();
	}

	/**
	 * 这个方法作为以为一个接口 扫描的时候动态的增加包
	 */
	public void addForScan(InstallPackage p) {
		try {
			// Accepts only install-type 1 in the install list or install-type 2 in the uninstall
			// list. Anything else is ignored, but the list is still refreshed.
			if ((type.equals(ListEnum.install) && p.getInstallType() == 1)
					|| (type.equals(ListEnum.uninstall) && p.getInstallType() == 2)) {
				int i = 0;
				// Insert position: broken or unnamed packages go to the end. Other type-1 packages
				// go in at gpkCount, and other packages go in at index 0. For example, with [G1,
				// A1] and gpkCount 1, a healthy type-1 A2 lands at 1 giving [G1, A2, A1], and then
				// a healthy G2 lands at 0 with gpkCount becoming 2.
				if (p.getType() == 1) {
					if (p.isBroken()) {
						i = packageList.size();
					} else if (p.getName() == null) {
						i = packageList.size();
					} else {
						i = gpkCount;
					}
				} else {
					gpkCount++;
					if (p.isBroken()) {
						i = packageList.size();
					}
				}

				packageList.add(i, p);
				totlesize += p.getSize();
			}
			this.notifyDataSetChanged();
			// Brings the list back into view when the first row arrives while the empty view is
			// showing.
			if (this.listView != null && noneView != null) {
				if (!listView.isShown()) {
					listView.setVisibility(View.VISIBLE);
					noneView.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets totlesize to this item's size plus the total passed in, rather than adding to the
	 * stored field; for example 500 passed in and a size of 200 give 700. Unlike the
	 * InstallPackage overload, no exception is caught here.
	 */
	public long addForScan(GameInfo p, long totlesize_1) {

		int i = 0;
		// Items with data go to index 0 and increment packCount. Items without data go in at
		// packCount, right after the data block.
		if (p.getPackageDataPaths().getDatapaths()[0].equals(""))
			i = packCount;
		else {
			packCount++;
		}
		packageList.add(i, p);
		totlesize = p.getSize() + totlesize_1;
		this.notifyDataSetChanged();
		if (this.listView != null && noneView != null) {
			if (!listView.isShown()) {
				listView.setVisibility(View.VISIBLE);
				noneView.setVisibility(View.GONE);
			}
		}
		return totlesize;
	}

	/**
	 * Acts only in the discharge list and removes the first GameInfo whose package name matches.
	 * It returns 0 in every case and leaves totlesize unchanged.
	 */
	public long removeOneGameInfo(String packageName) {
		if (type.equals(ListEnum.discharge)) {
			GameInfo g = null;
			Iterator it = packageList.iterator();
			while (it.hasNext()) {
				GameInfo candidate = (GameInfo) it.next();
				if (candidate.getPackageName().equals(packageName)) {
					g = candidate;
					break;
				}
			}
			if (g != null) {
				packageList.remove(g);
				notifyDataSetChanged();
				if ((listView != null && noneView != null)
						&& packageList.size() == 0) {
					if (listView.isShown()) {
						listView.setVisibility(View.GONE);
						noneView.setVisibility(View.VISIBLE);
					}
				}

			}
		}

		return 0l;
	}

	/**
	 * Removes and returns the first package with a matching name. Returning straight after the
	 * removal means the iterator is never advanced again.
	 */
	public InstallPackage removeOnePack(String packageName) {
		try {
			Iterator it = packageList.iterator();
			InstallPackage p;
			while (it.hasNext()) {
				p = (InstallPackage) it.next();
				if (p.getPackageName().equals(packageName)) {
					packageList.remove(p);
					notifyDataSetChanged();
					if ((listView != null && noneView != null)
							&& packageList.size() == 0) {
						if (listView.isShown()) {
							listView.setVisibility(View.GONE);
							noneView.setVisibility(View.VISIBLE);
						}
					}
					return p;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When nothing matches or an exception occurs, returns a new package of size 0, so callers
		// can read getSize without a null check. totlesize is not changed here.
		InstallPackage p = new InstallPackage();
		p.setSize(0);
		return p;
	}

	/**
	 * 动态的删除一个包
	 */
	public long removeOneItem(Nop nop) {
		// Returns the removed item's size after subtracting it from totlesize, or 0 when the item
		// is not in the list.
		long i = 0;
		if (packageList.contains(nop)) {
			packageList.remove(nop);
			notifyDataSetChanged();
			if ((listView != null && noneView != null)
					&& packageList.size() == 0) {
				if (listView.isShown()) {
					listView.setVisibility(View.GONE);
					noneView.setVisibility(View.VISIBLE);
				}
			}
			totlesize -= nop.getSize();
			i = nop.getSize();
		}
		return i;
	}

	/**
	 * Removes each given element and subtracts its size, then refreshes once and shows the empty
	 * view if nothing is left.
	 */
	public void removeItems(List list) {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			packageList.remove(obj);
			Nop nop = (Nop) obj;
			totlesize -= nop.getSize();
		}
		notifyDataSetChanged();
		if ((listView != null && noneView != null) && packageList.size() == 0) {
			if (listView.isShown()) {
				listView.setVisibility(View.GONE);
				noneView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Replaces the list reference without resetting totlesize, gpkCount or packCount.
	 */
	public void addAllItem(List list) {
		this.packageList = list;
		notifyDataSetChanged();
	}

	boolean sort;

	/**
	 * Orders by modify time, newest first. Outside the discharge list, broken packages go last.
	 */
	public void sortForTime() {
		if (sort) {
			Collections.sort(packageList, new TimeDownComparator(this));
			sort = false;
		} else {
			Collections.sort(packageList, new TimeDownComparator(this));
			sort = true;
		}
		notifyDataSetChanged();
	}

	public long getTotleSize() {
		return totlesize;
	}

	/**
	 * Orders by size, largest first. Outside the discharge list, broken packages go last.
	 */
	public void sortForSize() {
		if (sort) {
			Collections.sort(packageList, new SizeDownComparator(this));
			sort = false;
		} else {

			Collections.sort(packageList, new SizeDownComparator(this));
			sort = true;
		}
		notifyDataSetChanged();
	}

	/**
	 * Outside the discharge list, a higher getType sorts first; in the discharge list, entries
	 * with data sort first.
	 */
	public void sortForCategory() {
		Collections.sort(packageList, new CategoryComparator(this));
		notifyDataSetChanged();

	}

	/**
	 * Any exception thrown during the sort is ignored, and the view is then not refreshed.
	 */
	public void sortForName() {
		try {
			Collections.sort(packageList, new NameComparator(this));
			this.notifyDataSetChanged();
		} catch (Exception e) {

		}
	}

	/**
	 * Looks up all row views once per inflated row, so getView avoids repeated findViewById calls.
	 */
	public ViewHolder createViewHolder(View v) {
		ViewHolder holder = new ViewHolder(this);
		holder.icon = (ImageView) v.findViewById(R.id.app_icon);
		holder.name = (TextView) v.findViewById(R.id.app_name);
		holder.size = (TextView) v.findViewById(R.id.app_size);
		holder.version = (TextView) v.findViewById(R.id.app_version);
		holder.type = (ImageView) v.findViewById(R.id.app_type);
		holder.operation = (Button) v.findViewById(R.id.app_operation);
		holder.checkBox = (CheckBox) v.findViewById(R.id.check_box);
		holder.clickLayout = (ViewGroup) v.findViewById(R.id.app_click_layout);
		holder.brokenLayout = (ViewGroup) v
				.findViewById(R.id.app_broken_icon_layout);
		holder.infoLayout = (ViewGroup) v.findViewById(R.id.app_info_layout);
		holder.operationLayout = (ViewGroup) v.findViewById(R.id.opertion);
		holder.uninstallInfoLayout = (ViewGroup) v
				.findViewById(R.id.uninstall_info_layout);
		holder.uninstallInfoPackage = (ImageView) v
				.findViewById(R.id.uninstall_package);
		holder.uninstallInfoSize = (TextView) v
				.findViewById(R.id.uninstall_size);

		return holder;
	}

	@Override
	public void onClick(View v) {
		// Any click first closes the sort menu if it is open.
		if (menu_dialog != null) {
			if (menu_dialog.isShown())
				menu_dialog.dismiss();
		}

		switch (v.getId()) {

		// The button opens the delete dialog in the install list. In the uninstall list it opens
		// delete for broken packages and install otherwise. Install and delete in the install list
		// set setAtOneceInvoke(true); the uninstall-list delete does not set it. In the discharge
		// list it opens the uninstall dialog with this adapter as the callback.
		case R.id.app_operation:
			int inner = (Integer) v.getTag();
			if (type.equals(ListEnum.install)) {
				MobclickAgent.onEvent(context,
						UmengEvents.EVENT_CLICK_LIST_BTN_INSTALLED);
				dialog.setAtOneceInvoke(true);
				dialog.setDialogSingleDeleteMode((InstallPackage) packageList
						.get(inner));
			} else if (type.equals(ListEnum.uninstall)) {
				MobclickAgent.onEvent(context,
						UmengEvents.EVENT_CLICK_LIST_BTN_NOTINSTALL);
				if (((InstallPackage) packageList.get(inner)).isBroken())
					dialog.setDialogSingleDeleteMode((InstallPackage) packageList
							.get(inner));
				else {
					dialog.setAtOneceInvoke(true);
					dialog.setDialogSingleInstallMode(
							(InstallPackage) packageList.get(inner), context);
				}
			} else if (type.equals(ListEnum.discharge)) {
				MobclickAgent.onEvent(context,
						UmengEvents.EVENT_CLICK_LIST_BTN_UNINSTALL);
				GameInfo information = (GameInfo) packageList.get(inner);
				dialog.setDialogSingleunInstallMode(information, this);
			}
			break;

		case R.id.app_click_layout:
			inner = (Integer) v.getTag();
			// A row click outside check mode mirrors the button, but it opens reinstall in the
			// install list and passes false to setAtOneceInvoke.
			if (checkMode != true) {
				if (type.equals(ListEnum.discharge)) {
					MobclickAgent.onEvent(context,
							UmengEvents.EVENT_CLICK_LIST_ITEM_UNINSTALL);
					GameInfo gi = (GameInfo) packageList.get(inner);
					dialog.setDialogSingleunInstallMode(gi, this);
				} else if (type.equals(ListEnum.uninstall)) {
					MobclickAgent.onEvent(context,
							UmengEvents.EVENT_CLICK_LIST_ITEM_NOTINSTALL);
					if (((InstallPackage) packageList.get(inner)).isBroken()) {
						dialog.setDialogSingleDeleteMode((InstallPackage) packageList
								.get(inner));
					} else {
						dialog.setAtOneceInvoke(false);
						dialog.setDialogSingleInstallMode(
								(InstallPackage) packageList.get(inner),
								context);
					}
				} else {
					MobclickAgent.onEvent(context,
							UmengEvents.EVENT_CLICK_LIST_ITEM_INSTALLED);
					dialog.setAtOneceInvoke(false);
					dialog.setDialogSingleReInstallMode(
							(InstallPackage) packageList.get(inner), context);
				}
			} else {
				// In check mode the row toggles its own checkbox and copies the new state to the
				// item's tag, as the checkbox listener does.
				CheckBox checkBox = (CheckBox) v.getTag(R.id.check_box);
				checkBox.setChecked(!checkBox.isChecked());
				((Nop) packageList.get(inner)).setTag(checkBox.isChecked());
			}
			break;

		case R.id.check_box:
			inner = (Integer) v.getTag();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取选中的项的nop
	 */
	public List getBatchPositionByList() {
		// Collects, in list order, the items whose tag is Boolean true; the result is empty when
		// nothing is checked.
		List gi = new ArrayList();

		for (Iterator iterator = packageList.iterator(); iterator.hasNext();) {
			Nop nop = (Nop) iterator.next();
			if (nop.getTag() != null && (Boolean) nop.getTag()) {
				if (!type.equals(ListEnum.discharge)) {
					gi.add(nop);
				} else {
					gi.add((GameInfo) nop);
				}
			}
		}
		return gi;
	}

	@Override
	public void onNotifyView(GameInfo p) {
		// Single-uninstall callback from the dialog: removes the game and reports the freed size
		// to the activity callback.
		long l = removeOneItem(p);
		uninstallCallBack.onNotify(l);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		return;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any change in scroll state closes the sort menu.
		if (menu_dialog != null) {
			if (menu_dialog.isShown())
				menu_dialog.dismiss();
		}
	}

	public void setMenuDialog(InstallSortMenu dialog) {
		this.menu_dialog = dialog;
	}

	/**
	 * Receives the byte size of GameInfo items removed after an uninstall.
	 */
	private UninstallActivity.ListCallBack uninstallCallBack;

	@Override
	public void onNotify(InstallPackage ip, DialogContentType contentType) {
		// Drops the package, and subtracts its size, only for the three install content types;
		// other dialog results leave the list unchanged.
		switch (contentType) {
		case installedContent:
		case singleInstallContent:
		case batckInstallContent:
			removeOneItem(ip);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNotifyView(List list) {

		// Removes the whole batch, then sends the summed sizes to the callback; for example items
		// of 100 and 250 report 350.
		packageList.removeAll(list);
		long l = 0;
		Iterator it = list.iterator();
		while (it.hasNext()) {

			GameInfo p = (GameInfo) it.next();
			l += p.getSize();
		}
		uninstallCallBack.onNotify(l);

	}

	/**
	 * item缓存
	 */
	public static class ViewHolder {
		/** 列表缓存 */
		public TextView name, size, version;

		/** 游戏小图标 */
		public ImageView icon, type, uninstallInfoPackage;

		public Button operation;

		public CheckBox checkBox;

		final SortBaseAdapter adapter;

		public ViewGroup clickLayout, brokenLayout, infoLayout, operationLayout;

		public ViewGroup uninstallInfoLayout;

		public TextView uninstallInfoSize;

		public ViewHolder(SortBaseAdapter adapter) {
			super();
			this.adapter = adapter;
		}

	}

	/**
	 * Each call records an analytics event for the category sort, so one sort logs one event per
	 * comparison made.
	 */
	static class CategoryComparator implements Comparator<Nop> {

		final SortBaseAdapter adapter;

		CategoryComparator(SortBaseAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public int compare(Nop left, Nop right) {
			// An element compared with itself returns 0, and broken items sort after healthy
			// ones. Only sortForName catches exceptions.
			if (left.equals(right))
				return 0;
			else if (!adapter.type.equals(ListEnum.discharge)) {
				MobclickAgent.onEvent(adapter.context,
						UmengEvents.EVENT_CLICK_GAMEINSTALL_SORT_CATEGORY);
				// Among healthy packages a higher type sorts first; for example type 2 against
				// type 1 returns -1, so type 2 comes first.
				if (((InstallPackage) left).isBroken())
					return ((InstallPackage) right).isBroken() ? 0 : 1;
				else if (((InstallPackage) right).isBroken())
					return -1;
				else if (((InstallPackage) left).getType() > ((InstallPackage) right)
						.getType())
					return -1;
				else if (((InstallPackage) left).getType() < ((InstallPackage) right)
						.getType())
					return 1;
				else
					return 0;
			} else {
				MobclickAgent.onEvent(adapter.context,
						UmengEvents.EVENT_CLICK_UNINSTALL_SORT_CATEGORY);
				// Entries with a non-empty first data path sort before entries with an empty one.
				boolean leftEmpty = ((GameInfo) left).getPackageDataPaths()
						.getDatapaths()[0].equals("");
				boolean rightEmpty = ((GameInfo) right).getPackageDataPaths()
						.getDatapaths()[0].equals("");
				if (leftEmpty == rightEmpty)
					return 0;
				else
					return leftEmpty ? 1 : -1; // 有数据包的放前面
			}
		}

	}

	/**
	 * Orders by getFistNameChar compared as a number, ascending, with broken packages last outside
	 * the discharge list.
	 */
	static class NameComparator implements Comparator<Nop> {

		final SortBaseAdapter adapter;

		NameComparator(SortBaseAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public int compare(Nop left, Nop right) {
			if (left.equals(right))
				return 0;
			else {
				if (!adapter.type.equals(ListEnum.discharge)) {
					MobclickAgent.onEvent(adapter.context,
							UmengEvents.EVENT_CLICK_GAMEINSTALL_SORT_NAME);
					if (((InstallPackage) left).isBroken())
						return ((InstallPackage) right).isBroken() ? 0 : 1;
					else if (((InstallPackage) right).isBroken())
						return -1;
				} else {
					MobclickAgent.onEvent(adapter.context,
							UmengEvents.EVENT_CLICK_UNINSTALL_SORT_NAME);
				}

				// For example a first char of 'a' against 'b' returns -1, so 'a' comes first.
				if (left.getFistNameChar() > right.getFistNameChar())
					return 1;
				else if (left.getFistNameChar() < right.getFistNameChar())
					return -1;
				else
					return 0;
			}

		}

	}

	/**
	 * Descending by size: 300 compared with 100 returns -1, so the larger item comes first.
	 */
	static class SizeDownComparator implements Comparator<Nop> {

		final SortBaseAdapter adapter;

		SizeDownComparator(SortBaseAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public int compare(Nop left, Nop right) {
			if (left.equals(right))
				return 0;
			else {
				if (!adapter.type.equals(ListEnum.discharge)) {
					MobclickAgent.onEvent(adapter.context,
							UmengEvents.EVENT_CLICK_GAMEINSTALL_SORT_SIZE);
					if (((InstallPackage) left).isBroken())
						return ((InstallPackage) right).isBroken() ? 0 : 1;
					else if (((InstallPackage) right).isBroken())
						return -1;
				} else {
					MobclickAgent.onEvent(adapter.context,
							UmengEvents.EVENT_CLICK_UNINSTALL_SORT_SIZE);
				}

				if (left.getSize() > right.getSize())
					return -1;
				else if (left.getSize() < right.getSize())
					return 1;
				else
					return 0;
			}

		}

	}

	/**
	 * Orders by size, smallest first.
	 */
	static class SizeUpComparator implements Comparator<Nop> {

		final SortBaseAdapter adapter;

		private SizeUpComparator(SortBaseAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public int compare(Nop left, Nop right) {
			if (left.equals(right))
				return 1;
			else {
				if (!adapter.type.equals(ListEnum.discharge)) {
					if (((InstallPackage) left).isBroken())
						return 1;
					else if (((InstallPackage) right).isBroken())
						return 1;
				}

				if (left.getSize() > right.getSize())
					return 1;
				else if (left.getSize() < right.getSize())
					return -1;
				else
					return 0;
			}

		}
	}

	/**
	 * Descending by getModifyTime, so the most recently modified item comes first.
	 */
	static class TimeDownComparator implements Comparator<Nop> {

		final SortBaseAdapter adapter;

		TimeDownComparator(SortBaseAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public int compare(Nop left, Nop right) {
			if (left.equals(right))
				return 0;
			else {
				if (!adapter.type.equals(ListEnum.discharge)) {
					MobclickAgent.onEvent(adapter.context,
							UmengEvents.EVENT_CLICK_GAMEINSTALL_SORT_TIME);
					if (((InstallPackage) left).isBroken())
						return ((InstallPackage) right).isBroken() ? 0 : 1;
					else if (((InstallPackage) right).isBroken())
						return -1;
				} else {
					MobclickAgent.onEvent(adapter.context,
							UmengEvents.EVENT_CLICK_UNINSTALL_SORT_TIME);
				}

				if (left.getModifyTime() > right.getModifyTime())
					return -1;
				else if (left.getModifyTime() < right.getModifyTime())
					return 1;
				else
					return 0;
			}

		}

	}

	/**
	 * Orders by getModifyTime, oldest first.
	 */
	static class TimeUpComparator implements Comparator<Nop> {

		final SortBaseAdapter adapter;

		private TimeUpComparator(SortBaseAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public int compare(Nop left, Nop right) {
			if (left.equals(right))
				return 1;
			else {
				if (!adapter.type.equals(ListEnum.discharge)) {
					if (((InstallPackage) left).isBroken())
						return 1;
					else if (((InstallPackage) right).isBroken())
						return 1;
				}

				if (left.getModifyTime() > right.getModifyTime())
					return 1;
				else if (left.getModifyTime() < right.getModifyTime())
					return -1;
				else
					return 0;
			}

		}
	}

}

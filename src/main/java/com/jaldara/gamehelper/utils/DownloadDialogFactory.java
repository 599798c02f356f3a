/*
 * Builds one reused SimpleDialog for download warnings. showDialog picks the title, message and
 * buttons by type and shows or updates that same dialog. The confirm button dismisses it and
 * passes the type and the clicked view to the listener, with the view's tag holding the save file.
 * The second button only dismisses.
 */
package com.jaldara.gamehelper.utils;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.jaldara.gamehelper.R;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.view.dialog.SimpleDialog;

/**
 * 下载存档时的提示对话框：无网络(3)、SD卡未挂载(4)、非WIFI下载确认(5)、SD卡空间不足(6)。
 * 确认按钮把类型与被点的按钮交给DialogConfirmListener，按钮的tag是要下载的存档
 */
public class DownloadDialogFactory implements OnClickListener {

	protected SimpleDialog dialog;

	private DialogConfirmListener listener;

	public static interface DialogConfirmListener {

		void callBack(int type, View view);
	}

	public DownloadDialogFactory(Context context) {
		dialog = new SimpleDialog(context);
	}

	public SimpleDialog getDialog() {
		return dialog;
	}

	public DialogConfirmListener getListener() {
		return listener;
	}

	public void setListener(DialogConfirmListener listener) {
		this.listener = listener;
	}

	public void showDialog(int type, SaveFile file) {
		// Unknown types show nothing. Only type 5 has a cancel button; the others pass -1 to hide
		// it.
		switch (type) {
		case 3:
			showDialog(type, file, R.string.dialog_no_network_title_sfhub, R.string.dialog_no_network_sfhub,
					R.string.str_confirm, -1);
			break;
		case 4:
			showDialog(type, file, R.string.dialog_sdcard_title_sfhub, R.string.dialog_sdcard_unmounted_sfhub,
					R.string.str_confirm, -1);
			break;
		case 5:
			showDialog(type, file, R.string.dialog_gprs_title_sfhub, R.string.dialog_gprs_sfhub,
					R.string.btn_download, R.string.btn_cancel);
			break;
		case 6:
			showDialog(type, file, R.string.dialog_sdcard_title_sfhub, R.string.dialog_sdcard_unenough_sfhub,
					R.string.str_confirm, -1);
			break;
		default:
			break;
		}
	}

	/**
	 * negativeId为-1时只有确认按钮
	 */
	public void showDialog(int type, int titleId, int infoId, int positiveId, int negativeId) {
		// No save file is given here, so the confirm button's tag becomes null.
		showDialog(type, null, titleId, infoId, positiveId, negativeId);
	}

	private void showDialog(final int type, SaveFile file, int titleId, int infoId, int positiveId, int negativeId) {
		dialog.createOrUpdate(titleId, infoId);
		dialog.setBottomViewVisibility(true);
		dialog.showButton1();
		dialog.setButton1(positiveId, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.callBack(type, v);
				}
			}
		});
		// The tag is set on every call, so an earlier file never stays on the reused button;
		// callBack reads it from the view it receives.
		dialog.getmLayoutBottom().findViewById(android.R.id.button1).setTag(file);
		if (negativeId == -1) {
			dialog.hideButton2();
		} else {
			dialog.showButton2();
			dialog.setButton2(negativeId, this);
		}
		// An open dialog is only updated in place, not shown a second time.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

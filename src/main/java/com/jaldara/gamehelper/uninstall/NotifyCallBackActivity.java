package com.jaldara.gamehelper.uninstall;

import android.app.Activity;

import com.jaldara.gamehelper.installer.DialogContentType;
import com.jaldara.gamehelper.installer.InstallDialog.InstallNotifyCallBack;
import com.jaldara.gamehelper.installer.domain.InstallPackage;

/**
 * Base of the package and game list screens: the list adapter hands the screen to InstallDialog,
 * which reports a finished install here. A screen that installs overrides onNotify.
 */
public class NotifyCallBackActivity extends Activity implements InstallNotifyCallBack {

	/**
	 * Does nothing by default, so a screen that never installs needs no override.
	 */
	@Override
	public void onNotify(InstallPackage pack, DialogContentType type) {
	}
}

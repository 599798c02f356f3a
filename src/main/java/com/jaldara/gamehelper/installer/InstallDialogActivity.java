/*
 * Reads an install-package path from the launching intent, parses it off the main thread, and
 * shows the result in a dialog, or shows a toast and closes if parsing fails. onStart puts the
 * path into a GameItem inside a ManagerBean and starts ParseGpk, which calls
 * InstallManager.parseGPK in the background. On the main thread it fills the bean's GameItem and
 * an InstallPackage from the manifest and passes them to the dialog. The activity and the dialog
 * end together: dismissing the dialog calls onDismiss, which finishes the activity, and onPause
 * dismisses a visible dialog.
 */
package com.jaldara.gamehelper.installer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.manager.DownloadStatus;
import com.jaldara.lib.manager.InstallManager;
import com.jaldara.lib.manager.InstallManagerImpl;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.PreferencesUtils;

import java.util.Random;

public class InstallDialogActivity extends Activity implements InstallDialog.OnDismiss {
	
	InstallDialog simpleDialog;
	ManagerBean bean;
	private String pathUri;
	
	InstallManager installManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the "dialog_key" preference to true each time the activity is created; nothing in
		// this class sets it back.
		PreferencesUtils.savePrefBoolean(this, "dialog_key", true);
		simpleDialog = new InstallDialog(this, R.layout.activity_install,
				new DialogButtonCallBackImpl());
		// Ties the activity's life to the dialog, because any dismissal reaches onDismiss and
		// finishes the activity.
		simpleDialog.setOnDismissListener(this);
	}
	@Override
    protected void onStart() {
        super.onStart();
        pathUri = getIntent().getDataString();
        // A data URI wins when present; only when getDataString is null does the "path" extra
        // supply the file path, so a launch with neither gives a null save path and a failed
        // parse.
        String path = pathUri != null ? getIntent().getData().getPath() : getIntent().getStringExtra("path");
        GameItem item = new GameItem();
        item.setSavePath(path);
        // The app id is a random value from 0 to 9999, not one derived from the package.
        item.setAppid((long)new Random().nextInt(10000));
        
        installManager = InstallManagerImpl.getInstance(this);
        bean =new ManagerBean(1,DownloadStatus.NULL,item);
        // The bean is built again and parsed on every onStart, and onPostExecute later reads the
        // bean held in the field.
        new ParseGpk().execute(bean);
	}
	
	 @Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here ends in finish(), so a shown dialog does not survive the activity being
		// paused.
		if (simpleDialog.isShown()){
			simpleDialog.dismiss();
		}
	}
	@Override
	public void onDismiss() {
		finish();
		
	}

	public class DialogButtonCallBackImpl implements InstallDialog.DialogButtonCallBack {

		@Override
		public void onDialogBtnClick(View view) {
			// button clicks need no handling here
		}
	}

	public class ParseGpk extends AsyncTask<ManagerBean,Void,Mainifest> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Mainifest doInBackground(ManagerBean... params) {
			Mainifest mainifest = null;
			try {
				// Any exception from parsing is printed and turns into a null result, which
				// onPostExecute treats as a failure.
				mainifest = installManager.parseGPK(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mainifest;
		}

		@Override
	    protected void onPostExecute(Mainifest mainifest) {
	        super.onPostExecute(mainifest);
	        // Nothing is shown for an activity that was left while the package was parsed.
	        if (isFinishing()) {
	            return;
	        }
	        if (mainifest != null) {
	            String title = mainifest.getAppName();
	            Bitmap icon = mainifest.getIcon();
	            long uninstallPackSize = mainifest.getAppSize();
	            String versionName = mainifest.getVersionName();
	            
	            // The size is formatted for display, and with version "1.2" the subtitle reads
	            // "<size> | v1.2".
	            String packSize = Formatter.formatFileSize(InstallDialogActivity.this, uninstallPackSize);
	            String version = "v" + versionName;
	            String background = packSize + " | " + version;
	            
	            // This is the same GameItem created in onStart, so the dialog data and the bean
	            // share one updated object.
	            GameItem gi = (GameItem) bean.getItem();
	            gi.setIconpath("");
	            gi.setTitle(title);
	            gi.setBackground(background);
	            gi.setPackagename(mainifest.getPackageName());
	            InstallPackage ip = new InstallPackage();
	            ip.setName(title);
	            ip.setSize(uninstallPackSize);
	            ip.setType(2);
	            ip.setSavePath(gi.getSavePath());
	            ip.setVersionName(versionName);
	            ip.setIcon(new BitmapDrawable(icon));
	            simpleDialog.setDialogSingleInstallThunderMode(ip, new InstallDialog.InstallNotifyCallBack() {
	                @Override
	                public void onNotify(InstallPackage pack, DialogContentType contentType) {
	                    // notifications need no handling here
	                }
	            });
	        } else {
	            // Failure is split between a missing SD card and an unreadable manifest only to
	            // choose the toast text, and both cases close the activity.
	            if (!GeneralUtils.isSDCardMouted()) {
	                Toast.makeText(InstallDialogActivity.this, R.string.mzw_install_new_sdcard_notfound, Toast.LENGTH_LONG).show();
	            } else {
	                Toast.makeText(InstallDialogActivity.this, R.string.mzw_installer_manifestnofound, Toast.LENGTH_LONG).show();
	            }
	            finish();
	        }
		}

	}
}

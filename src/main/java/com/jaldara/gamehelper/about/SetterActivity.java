/*
 * A settings screen with two checkboxes backed by the shared MzwConfig store, stored under
 * SETTINGS_SILENTINSTALL and SETTINGS_EXTERNAL_MOUNT. onCreate initialises the config and wires
 * the title bar so that its back button and title text both close the screen. It then restores
 * each box from its stored Boolean; the external-SD row is shown only when SDCardUtils.have2Space
 * returns true. Each toggle logs an analytics event and is saved only when RootUtils.haveRoot is
 * true. Otherwise the box is forced off and a toast is shown.
 */
package com.jaldara.gamehelper.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.installer.R;
import com.jaldara.lib.common.utils.RootUtils;
import com.jaldara.lib.common.utils.SDCardUtils;
import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.umeng.analytics.MobclickAgent;

public class SetterActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	private MzwConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mzw_menu_setter);
		String src = MzwConfig.SRC_MZW;
		// init must run before the getValue calls below. It is given this activity and
		// MzwConfig.SRC_MZW.
		config = MzwConfig.getInstance();
		config.init(this, src);
		// The shared title bar's batch and sort buttons are not used on this screen.
		findViewById(R.id.mzw_title_batch_btn).setVisibility(View.GONE);
		findViewById(R.id.mzw_title_sort_btn).setVisibility(View.GONE);
		findViewById(R.id.mzw_title_backbtn).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.mzw_title_text);
		tv.setText(R.string.mzw__set);
		tv.setOnClickListener(this);

		CheckBox autoInstallCheckBox = (CheckBox) findViewById(R.id.mzw_setting_auto_install);
		autoInstallCheckBox.setOnCheckedChangeListener(this);
		View exSdcardLayout = (View) findViewById(R.id.mzw_settings_exsdcard_layout);
		if (SDCardUtils.have2Space(this)) {
			exSdcardLayout.setVisibility(View.VISIBLE);
			CheckBox outSdcardCheckBox = (CheckBox) findViewById(R.id.mzw_setting_install_out_sdcard);
			// The listener is attached before setChecked restores the stored value. Restoring true
			// therefore fires onCheckedChanged, which logs an event and turns the box off again
			// when there is no root.
			outSdcardCheckBox.setOnCheckedChangeListener(this);
			// The cast unboxes, so the stored value must be a non-null Boolean or this line
			// throws.
			outSdcardCheckBox.setChecked((Boolean) config.getValue(ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey()));
		} else {
			exSdcardLayout.setVisibility(View.GONE);
		}

		autoInstallCheckBox.setChecked((Boolean) config.getValue(ConfigConstants.SETTINGS_SILENTINSTALL.getKey()));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.mzw_setting_install_out_sdcard:
			MobclickAgent.onEvent(this, UmengEvents.EVENT_SETTINGS_AUTO_INSTALL);
			if (RootUtils.haveRoot()) {
				config.saveValue(ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey(), isChecked);
			} else {
				// Unchecking re-enters this method with isChecked false. That call takes this same
				// branch once more, so nothing is saved for this key.
				buttonView.setChecked(false);
				Toast.makeText(this, getResources().getString(R.string.mzw_installer_no_root), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mzw_setting_auto_install:
			MobclickAgent.onEvent(this, UmengEvents.EVENT_SETTINGS_SD);
			if (RootUtils.haveRoot()) {
				config.saveValue(ConfigConstants.SETTINGS_SILENTINSTALL.getKey(), isChecked);
			} else {
				buttonView.setChecked(false);
				Toast.makeText(this, getResources().getString(R.string.mzw_installer_no_root), Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mzw_title_backbtn:
		case R.id.mzw_title_text:
			finish();
			break;

		}
	}
}

/*
 * Shows the settings screen with two install options that need root and are kept in the shared
 * MzwConfig. onCreate initialises the config, hides the account rows, and restores each stored
 * boolean into its checkbox; the auto_install row is shown only when the SD card check passes.
 * Changing either box logs an analytics event and saves the new value when root is available;
 * otherwise the box is unchecked again and a toast says root is needed. Both title bar items close
 * the screen.
 */
package com.jaldara.gamehelper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.utils.RootUtils;
import com.jaldara.lib.utils.SDCardUtils;
import com.umeng.analytics.MobclickAgent;

/**
 *
 * @Description: 设置界面
 */
public class SettingsActivity extends Activity implements OnClickListener,
    OnCheckedChangeListener {

  private MzwConfig config;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    String src = MzwConfig.SRC_MZW;
    config = MzwConfig.getInstance();
    // The config must be initialised with this context and source before getValue and saveValue
    // are used below.
    config.init(SettingsActivity.this, src);
    // 切换用户和退出
    findViewById(R.id.account_operate).setVisibility(View.GONE);
    findViewById(R.id.account_logout_label).setVisibility(View.GONE);
    // 返回按钮
    findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
    ((TextView)findViewById(R.id.title_bar_right_txt)).setText(R.string.setting_title);
    ((TextView)findViewById(R.id.title_bar_right_txt)).setOnClickListener(this);

    CheckBox checkBox = (CheckBox) findViewById(R.id.silentInstall);
    // The listener is attached before setChecked, so restoring a stored true fires
    // onCheckedChanged, which logs an event and, without root, unchecks the box and shows the
    // toast.
    checkBox.setOnCheckedChangeListener(this);

    final View auto_install = findViewById(R.id.auto_install_layout);
    if (SDCardUtils.have2Space(this)) {
      auto_install.setVisibility(View.VISIBLE);
      // Despite its local name, this is the auto_install box, tied to the SETTINGS_EXTERNAL_MOUNT
      // key.
      CheckBox silentInstall = (CheckBox) findViewById(R.id.auto_install);
      silentInstall.setOnCheckedChangeListener(this);
      boolean isSilent = (Boolean) config
          .getValue(ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey());
      silentInstall.setChecked(isSilent);
    } else {
      auto_install.setVisibility(View.GONE);
    }
    boolean silent = (Boolean) config
        .getValue(ConfigConstants.SETTINGS_SILENTINSTALL.getKey());
    // The silentInstall box is tied to the SETTINGS_SILENTINSTALL key.
    checkBox.setChecked(silent);
  }

  @Override
  public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
    switch (arg0.getId()) {
    case R.id.auto_install:
      MobclickAgent.onEvent(SettingsActivity.this, UmengEvents.EVENT_SETTINGS_AUTO_INSTALL);
      if (RootUtils.haveRoot()) {
        config.saveValue(ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey(), arg1);
      } else {
        // Unchecking a box that was checked fires this method again with false, which logs the
        // event and shows the toast a second time.
        arg0.setChecked(false);
        Toast.makeText(this, getResources().getString(R.string.setting_no_root_tip),
            Toast.LENGTH_SHORT).show();
      }
      break;
    case R.id.silentInstall:
      MobclickAgent.onEvent(SettingsActivity.this, UmengEvents.EVENT_SETTINGS_SD);
      if (RootUtils.haveRoot()) {
        config.saveValue(
            ConfigConstants.SETTINGS_SILENTINSTALL.getKey(), arg1);
        // This break has the same effect as the one after the else branch.
        break;
      }
      else {
        arg0.setChecked(false);
        Toast.makeText(this, getResources().getString(R.string.setting_no_root_tip),
            Toast.LENGTH_SHORT).show();
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    // The left layout and the right title text both close the screen.
    case R.id.title_bar_left_layout:
    case R.id.title_bar_right_txt:
      finish();
      break;
    default:
      break;
    }
  }

}

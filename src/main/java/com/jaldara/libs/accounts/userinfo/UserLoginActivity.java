/*
 * Switches one activity between a login layout and a registration layout. showLogin and showReg
 * each call setContentView and rebind the input fields, so those fields always point at the views
 * now shown. Every click arrives in onClick by view id: local login and registration check their
 * input and then go to MzwAccountManager with this activity as the AccountListener, while the two
 * other buttons start TENCENT or WEIBO logins with an empty parameter. The listener callbacks show
 * one progress dialog and close it on any outcome, turn error codes into toasts, and on success
 * return RESULT_OK and finish.
 */
package com.jaldara.libs.accounts.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.network.HttpError;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.AccountType;
import com.jaldara.libs.accounts.R;
import com.jaldara.libs.accounts.constants.Constants;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.accounts.view.SimpleProgressDialog;

/**
 * 登录页：本站帐号登录、注册，QQ、新浪微博登录。成功后关闭。
 */
public class UserLoginActivity extends Activity implements View.OnClickListener,
		AccountListener {

	/** 帐号服务器返回的错误码 (Error.errorcode) */
	private static final int ERROR_NO_USER = 1;
	private static final int ERROR_PWD = 2;
	private static final int ERROR_USERNAME_EXISTS = 3;
	private static final int ERROR_MAIL_EXISTS = 4;

	/**
	 * mail, male and female are set only by showReg and stay null until the registration layout
	 * has been shown once.
	 */
	private EditText username, pwd, mail;
	private CheckBox male, female;
	private SimpleProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLogin();
	}

	private void showLogin() {
		setContentView(R.layout.mzw_userinfo_login);
		setTitle(R.string.mzw_userinfo_title_login);
		username = (EditText) findViewById(R.id.mzw_userinfo_login_username);
		pwd = (EditText) findViewById(R.id.mzw_userinfo_login_pwd);
		findViewById(R.id.mzw_userinfo_login).setOnClickListener(this);
		findViewById(R.id.mzw_userinfo_reg).setOnClickListener(this);
		findViewById(R.id.mzw_login_qq).setOnClickListener(this);
		findViewById(R.id.mzw_login_sina).setOnClickListener(this);
	}

	private void showReg() {
		setContentView(R.layout.mzw_userinfo_reg);
		setTitle(R.string.mzw_userinfo_title_reg);
		username = (EditText) findViewById(R.id.mzw_userinfo_reg_username);
		pwd = (EditText) findViewById(R.id.mzw_userinfo_reg_pwd);
		mail = (EditText) findViewById(R.id.mzw_userinfo_reg_mail);
		male = (CheckBox) findViewById(R.id.mzw_checkbox_male);
		female = (CheckBox) findViewById(R.id.mzw_checkbox_female);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
		findViewById(R.id.mzw_reg).setOnClickListener(this);
		findViewById(R.id.mzw_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mzw_userinfo_login) {
			login();
		} else if (id == R.id.mzw_userinfo_reg) {
			showReg();
		} else if (id == R.id.mzw_reg) {
			register();
		} else if (id == R.id.mzw_cancel) {
			showLogin();
		} else if (id == R.id.mzw_checkbox_male) {
			// The two boxes act as a radio pair that may also be left empty: checking either one
			// clears the other, so at most one is checked.
			female.setChecked(false);
		} else if (id == R.id.mzw_checkbox_female) {
			male.setChecked(false);
		} else if (id == R.id.mzw_login_qq) {
			MzwAccountManager.getInstance().login(this, new AccountParameter(),
					AccountType.TENCENT, this);
		} else if (id == R.id.mzw_login_sina) {
			MzwAccountManager.getInstance().login(this, new AccountParameter(),
					AccountType.WEIBO, this);
		}
	}

	private void login() {
		String name = username.getText().toString().trim();
		// The password is not trimmed, so spaces count towards its length and must pass the
		// pattern; the name and mail are trimmed.
		String password = pwd.getText().toString();
		if (TextUtils.isEmpty(name)) {
			show(R.string.mzw_dialog_userinfo_error_username_empty);
		} else if (TextUtils.isEmpty(password)) {
			show(R.string.mzw_dialog_userinfo_error_pwd_empty);
		} else {
			AccountParameter param = new AccountParameter();
			param.setUsername(name);
			param.setPwd(password);
			MzwAccountManager.getInstance().login(this, param, AccountType.MZW,
					this);
		}
	}

	private void register() {
		String name = username.getText().toString().trim();
		String password = pwd.getText().toString();
		String address = mail.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			show(R.string.mzw_dialog_userinfo_error_username_empty);
		} else if (TextUtils.isEmpty(password)) {
			show(R.string.mzw_dialog_userinfo_error_pwd_empty);
		} else if (password.length() < 6) {
			show(R.string.mzw_dialog_userinfo_error_pwd_shorter);
		} else if (password.length() > 17) {
			show(R.string.mzw_dialog_userinfo_error_pwd_longer);
		} else if (!password.matches(Constants.REGULAR_PWD)) {
			show(R.string.mzw_dialog_userinfo_error_pwd_incorrect);
		} else if (TextUtils.isEmpty(address)) {
			show(R.string.mzw_dialog_userinfo_error_mail_empty);
		} else if (!address.matches(Constants.REGULAR_MAIL)) {
			show(R.string.mzw_dialog_userinfo_error_mail_incorrect);
		} else {
			AccountParameter param = new AccountParameter();
			param.setUsername(name);
			param.setPwd(password);
			param.setMail(address);
			if (male.isChecked()) {
				param.setSex(1);
			} else if (female.isChecked()) {
				param.setSex(2);
			}
			MzwAccountManager.getInstance().register(this, param, this);
		}
	}

	private void show(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private void dismiss() {
		// The isShowing check makes this a no-op when the progress dialog was never created or is
		// already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onPrepare() {
		// Created on first use and reused for later attempts.
		if (dialog == null) {
			dialog = new SimpleProgressDialog(this);
		}
		dialog.show();
	}

	@Override
	public void onLoaded(User user) {
		dismiss();
		show(R.string.mzw_login_sucess);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onError(int status, AccountParameter param, Object data) {
		dismiss();
		// Account error codes are tested before the network dictionary, so a status from 1 to 4
		// always shows its account message. Any other status found in HttpError.httpErrorDict
		// shows the network message, and every remaining status shows the generic one.
		if (status == ERROR_NO_USER) {
			show(R.string.mzw_dialog_userinfo_error_username_noexists);
		} else if (status == ERROR_PWD) {
			show(R.string.mzw_dialog_userinfo_error_pwd);
		} else if (status == ERROR_USERNAME_EXISTS) {
			show(R.string.mzw_dialog_userinfo_error_username_exists);
		} else if (status == ERROR_MAIL_EXISTS) {
			show(R.string.mzw_dialog_userinfo_error_mail_exists);
		} else if (HttpError.httpErrorDict.containsKey(status)) {
			show(R.string.mzw_dialog_userinfo_error_network);
		} else {
			show(R.string.mzw_dialog_userinfo_error_other);
		}
	}

	@Override
	public void onCancel() {
		dismiss();
	}
}

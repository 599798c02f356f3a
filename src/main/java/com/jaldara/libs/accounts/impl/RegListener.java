/*
 * Adapts a data request's callbacks to an AccountListener for registrations made by
 * MzwAccountController.register. On success, onCompleting fills in a default avatar URL, stores
 * the new User through MzwAccountManager and removes the session's request entry. onComplete then
 * forwards the User to the caller. Errors are reported with a null parameter. Each callback that
 * calls the caller's listener prints and swallows its exceptions.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.constants.Paths;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;

class RegListener implements DataListener {
	private AccountParameter param;

	final MzwAccountController controller;

	private AccountListener listener;

	private Context context;

	public RegListener(MzwAccountController controller,
			AccountListener listener, Context context, AccountParameter param) {
		this.controller = controller;
		this.listener = listener;
		this.context = context;
		this.param = param;
	}

	@Override
	public void onPrepare() {
		try {
			listener.onPrepare();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onProgress(long current, long total) {
	}

	@Override
	public void onError(int status, Throwable excp, Object data) {
		try {
			// Unlike the login listener, the parameter argument passed here is null.
			listener.onError(status , null, data);
			if (!TextUtils.isEmpty(param.getSession())) {
				MzwAccountManager.getInstance().removeDao(param.getSession());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompleting(Object data) {
		try {
			User user = (User) data;
			// When no icon is returned, one is built from the new user's id. For example, userid 7
			// gives PATH_PREFIX_GENERAL + "/mzw431/avatar.php?size=middle&uid=7".
			if (TextUtils.isEmpty(user.getIcon())) {
				user.setIcon(Paths.PATH_PREFIX_GENERAL
						+ "/mzw431/avatar.php?size=middle&uid="
						+ user.getUserid());
			}
			MzwAccountManager
					.getInstance()
					.saveUserData(context, user.getUsername(), param.getPwd(),
							param.getUid(), param.getFromId(),
							param.getSession(), user.getIcon());
			MzwAccountManager.getInstance()
					.saveUser(context, user, param);
			// The request's fromId is set on the User object only after both saves have run.
			user.setFromId(param.getFromId());
			if (!TextUtils.isEmpty(param.getSession())) {
				MzwAccountManager.getInstance().removeDao(param.getSession());
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object data) {
		try {
			listener.onLoaded((User) data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {
		// The call is wrapped so that an exception thrown by the caller's cancel handler does not
		// escape this callback.
		try {
			listener.onCancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

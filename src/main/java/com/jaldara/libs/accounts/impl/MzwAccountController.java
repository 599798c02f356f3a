/*
 * Starts account requests. login sends each AccountParameter to one of three login variants, and
 * register builds a sign-up request. Each variant fills a UserDao with an endpoint path, the
 * channel and the user fields, and attaches a LoginListener or RegListener to receive the outcome.
 * It registers the dao with MzwAccountManager under the parameter's session when one is set, and
 * only then calls first(true). The listeners remove that session entry on error or completion.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.lib.datainterface.dao.UserDao;
import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.constants.Paths;
import com.jaldara.libs.accounts.AccountController;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;

public class MzwAccountController implements AccountController {
	public MzwAccountController() {
	}

	@Override
	public void login(Context context, AccountParameter param,
			AccountListener listener) {
		// A null param is reported as status -8888 with a null parameter, so it is never
		// dereferenced.
		if (param == null) {
			listener.onError(-8888, null, null);
			return;
		}
		String fromId = param.getFromId();
		// An app key takes priority over fromId. With appKey "k" and fromId "x" the request goes
		// to loginByMerchant. With an empty appKey and fromId "x" it goes to loginByThirdParty.
		// With both empty it uses the username/password login.
		if (!TextUtils.isEmpty(param.getAppKey())) {
			loginByMerchant(param, listener, context);
		} else if (TextUtils.isEmpty(fromId)) {
			login(param, listener, context);
		} else {
			loginByThirdParty(param, listener, context);
		}
	}

	public void register(Context context, AccountParameter param,
			AccountListener listener) {
		// A null or empty path falls back to the registration endpoint. The default is written
		// back into param, so the same object keeps it afterwards.
		if (param.getPath() == null || param.getPath().equals("")) {
			param.setPath(Paths.PATH_PREFIX_GENERAL + "/mzw421/mzw_user_reg.php");
		}
		String iconPath = param.getIconPath();
		String openId = param.getUid();
		String fromId = param.getFromId();
		User user = new User(param.getUsername(), param.getPwd());
		user.setSex(param.getSex());
		user.setMail(param.getMail());
		user.setBid(param.getBid());
		user.setPid(param.getPid());
		UserDao dao = new UserDao(null, param.getPath());
		dao.setApiLevel(1);
		dao.setType(1);
		dao.setChannel(param.getChannel());
		dao.setUser(user);
		// Avatar, openId and fromId are optional: each is set on the dao only when it is
		// non-empty.
		if (!TextUtils.isEmpty(iconPath)) {
			dao.setAvater(iconPath);
		}
		if (!TextUtils.isEmpty(openId)) {
			dao.setOpenId(openId);
		}
		if (!TextUtils.isEmpty(fromId)) {
			dao.setFromId(fromId);
		}
		dao.setListener(new RegListener(this, listener, context, param));
		// The dao is registered before first(true) is called, so a callback reached from this
		// request finds the entry it removes.
		if (!TextUtils.isEmpty(param.getSession())) {
			MzwAccountManager.getInstance().putDao(param.getSession(), dao);
		}
		dao.first(true);
	}

	private void loginByThirdParty(AccountParameter param,
			AccountListener listener, Context context) {
		if (param.getPath() == null || param.getPath().equals("")) {
			param.setPath(Paths.PATH_PREFIX_GENERAL + "/mzw421/mzw_user_login.php");
		}
		UserDao dao = new UserDao(null, param.getPath());
		dao.setApiLevel(1);
		// Third-party login sends no username or password, only openId and fromId. The type is 2
		// here, while register uses 1.
		dao.setType(2);
		dao.setOpenId(param.getUid());
		dao.setFromId(param.getFromId());
		dao.setChannel(param.getChannel());
		dao.setListener(new LoginListener(this, listener, context, param));
		if (!TextUtils.isEmpty(param.getSession())) {
			MzwAccountManager.getInstance().putDao(param.getSession(), dao);
		}
		dao.first(true);
	}

	private void login(AccountParameter param, AccountListener listener,
			Context context) {
		if (param.getPath() == null || param.getPath().equals("")) {
			param.setPath(Paths.PATH_PREFIX_GENERAL + "/mzw421/mzw_user_login.php");
		}
		UserDao dao = new UserDao(null, param.getPath());
		dao.setApiLevel(1);
		dao.setRandom(param.isRandom());
		dao.setChannel(param.getChannel());
		// Plain login sends the username/password User together with the random flag.
		dao.setUser(new User(param.getUsername(), param.getPwd()));
		dao.setListener(new LoginListener(this, listener, context, param));
		if (!TextUtils.isEmpty(param.getSession())) {
			MzwAccountManager.getInstance().putDao(param.getSession(), dao);
		}
		dao.first(true);
	}

	private void loginByMerchant(AccountParameter param,
			AccountListener listener, Context context) {
		// Unlike the other variants, no default path is applied here, so param's path is used
		// exactly as given.
		UserDao dao = new UserDao(null, param.getPath());
		// The response is read as a TokenUser rather than a User.
		dao.setClazz(TokenUser.class);
		dao.setApiLevel(1);
		TokenUser tuser = new TokenUser();
		tuser.setUsername(param.getUsername());
		dao.setRandom(param.isRandom());
		tuser.setPwd(param.getPwd());
		dao.setOld_pwd(param.getOld_pwd());
		dao.setOld_uname(param.getOld_uname());
		// The uid is parsed as a long. A non-numeric uid such as "abc" throws
		// NumberFormatException, which is printed, and the request goes on without a userId. The
		// raw uid is still sent as openId.
		if (!TextUtils.isEmpty(param.getUid())) {
			try {
				dao.setUserId(Long.valueOf(param.getUid()));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		tuser.setAppKey(param.getAppKey());
		tuser.setOpenId(param.getUid());
		tuser.setFromId(param.getFromId());
		dao.setUser(tuser);
		dao.setListener(new LoginListener(this, listener, context, param));
		dao.setChannel(param.getChannel());
		// Device and app details are read from the MzwAccountManager singleton, so the request
		// sends whatever values it holds at call time.
		dao.setSoftwareversion(MzwAccountManager.getInstance()
				.getSoftwareversion());
		dao.setPackagename(MzwAccountManager.getInstance().getPackagename());
		dao.setVersion(MzwAccountManager.getInstance().getVersioncode());
		dao.setMac(MzwAccountManager.getInstance().getMac());
		dao.setImei(MzwAccountManager.getInstance().getImei());
		if (!TextUtils.isEmpty(param.getSession())) {
			MzwAccountManager.getInstance().putDao(param.getSession(), dao);
		}
		dao.first(true);
	}
}

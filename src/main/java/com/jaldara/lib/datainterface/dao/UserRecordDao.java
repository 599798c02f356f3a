/*
 * Sends a user request much like UserDao, but items are always parsed as User and username and
 * password are sent without URL encoding. When a user is set, it also adds a key parameter: an MD5
 * in GBK of the username, plus the sex for type 1, with a fixed suffix. No device or
 * old-credential fields are added. Listeners receive the raw handleCode on errors, and the
 * completion paths ignore the "code" extra; they decide only by whether any items were parsed.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.datainterface.parser.xml.XMLWorker;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

public class UserRecordDao extends AbstractItemDao {
	private DataListener listener;
	private SimpleHttpListener mHttpListener;
	private String fromId, openId;

	public SimpleHttpListener getmListener() {
		return mHttpListener;
	}

	public void setmListener(SimpleHttpListener mListener) {
		this.mHttpListener = mListener;
	}

	/**
	 * multi picks whether DataListener receives the whole list or only its first item. checkUpdate
	 * is only stored and returned.
	 */
	private boolean multi, checkUpdate;

	public boolean isCheckUpdate() {
		return checkUpdate;
	}

	public void setCheckUpdate(boolean checkUpdate) {
		this.checkUpdate = checkUpdate;
	}

	public Long getUserId() {
		return uid;
	}

	public void setUserId(Long uid) {
		this.uid = uid;
	}
	public Long getAppid() {
		return appid;
	}

	public void setAppid(Long appid) {
		this.appid = appid;
	}
	public boolean isMulti() {
		return multi;
	}

	public void setMulti(boolean multi) {
		this.multi = multi;
	}

	private String avater;

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public DataListener getListener() {
		return listener;
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	private User user;
	private int type;
	private Long uid;
	private Long appid;
	public User getUser() {
		return this.user;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public UserRecordDao(DataView view, String url) {
		super(view, url);
		generalParam = false;
	}

	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	public boolean needLoadCache() {
		return false;
	}

	/**
	 * Unlike UserDao, forwards handleCode as given instead of reading the "code" extra. err is the
	 * first parsed Error bean, or null if parsing fails.
	 */
	public void onError(int handleCode, Throwable error, Object content) {
		super.onError(handleCode, error, content);
		if (listener != null||mHttpListener != null) {
			com.jaldara.lib.datainterface.domain.Error err = null;
			try {
				err = (com.jaldara.lib.datainterface.domain.Error) XMLWorker.readBeanList((String) ((ExecuteRequest) content).getOutExtends("xml"),com.jaldara.lib.datainterface.domain.Error.class).get(0);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// If DataListener throws, SimpleHttpListener is skipped because both calls share one
			// try.
			try {
				if(listener != null)listener.onError(handleCode, error, err);
				if(mHttpListener != null)mHttpListener.onError(handleCode, error, err);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (listener != null||mHttpListener != null) {
			try {
				if(listener != null)listener.onPrepare();
				if(mHttpListener != null)mHttpListener.onPrepare();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void onCancel() {
		super.onCancel();
		if (listener != null||mHttpListener != null) {
			try {
				if(listener != null)listener.onCancel();
				if(mHttpListener != null)mHttpListener.onCancel();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Has no code check: any non-empty item list is delivered to DataListener.
	 */
	public void onCompleting(Object content) {
		super.onCompleting(content);
		try {

			ExecuteRequest res = (ExecuteRequest) content;
			List<User> list = (List<User>) res.getOutExtends("datas");
			if (list != null && list.size() > 0) {
				if (multi) {
					if(listener != null)listener.onCompleting(list);
				} else {
					if(listener != null)listener.onCompleting(list.get(0));
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * When SimpleHttpListener is set, it alone gets the count and itemDatas, which are then
	 * cleared. Otherwise a non-empty list goes to DataListener.onComplete, and an empty one
	 * becomes an error.
	 */
	public void onComplete(Object content) {
		super.onComplete(content);
		try {
			if (mHttpListener != null) {
				mHttpListener.onComplete(getTotalCount(), itemDatas);
				itemDatas.clear();
				return;
			}
			ExecuteRequest res = (ExecuteRequest) content;
			List<User> list = (List<User>) res.getOutExtends("datas");

			if (list != null && list.size() > 0) {
				if (multi) {
					if(listener != null)listener.onComplete(list);
				} else {
					if(listener != null)listener.onComplete(list.get(0));
				}
			} else {
				// Example: no items and XML holding an Error with code 5 gives onError(5, null,
				// thatError). With no Error bean, the call is onError(-1, null, null).
				try{
				ArrayList errs = XMLWorker.readBeanList(
						(String) res.getOutExtends("xml"), com.jaldara.lib.datainterface.domain.Error.class);
				if (errs != null && errs.size() > 0) {
					listener.onError(((com.jaldara.lib.datainterface.domain.Error) errs.get(0)).getErrorcode(), null,
							errs.get(0));
				} else {
					listener.onError(-1, null, null);
				}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Needs user, type, avater, openId and fromId set beforehand. Nothing here is URL-encoded.
	 */
	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", User.class);
		if (user != null) {
			if (!GeneralUtils.isEmpty(user.getUsername()))
				putParam("username", user.getUsername());
			if (!GeneralUtils.isEmpty(user.getPwd()))
				putParam(UserConstants.PARAM_USER_PWD, user.getPwd());
			if (!GeneralUtils.isEmpty(user.getMail()))
				putParam(UserConstants.PARAM_USER_MAIL, user.getMail());
			if (user.getSex() != null)
				putParam(UserConstants.PARAM_USER_SEX, user.getSex());
			if (user.getBid() != null)
				putParam(UserConstants.PARAM_USER_BID, user.getBid());
			if (user.getPid() != null)
				putParam(UserConstants.PARAM_USER_PID, user.getPid());
			if (!GeneralUtils.isEmpty(avater))
				putParam(UserConstants.PARAM_USER_AVATER, avater);
			if (!GeneralUtils.isEmpty(openId)) {
				putParam(UserConstants.PARAM_USER_OPENID, openId);
			}
			if (!GeneralUtils.isEmpty(fromId)) {
				putParam(UserConstants.PARAM_USER_FROMID, fromId);
			}
			// request key: MD5 of the user name (plus sex for type 1) with a fixed salt
			switch (type) {
			// Example: username "amy" and sex 2 hash the text "amy2" followed by the suffix. A
			// null sex is appended as "null".
			case 1:
				putParam(
						UserConstants.PARAM_USER_KEY,
						SecurityUtils.getMd5(
								user.getUsername() + user.getSex()
										+ "<KEY_SALT>", "gbk"));
				break;

			default:
				putParam(
						UserConstants.PARAM_USER_KEY,
						SecurityUtils.getMd5(user.getUsername()
								+ "<KEY_SALT>", "gbk"));
				break;
			}
		} else {
			// Without a user, only the ids that are non-null are sent, and no key is added.
			if (appid != null)
				putParam(UserConstants.PARAM_USER_APPID, appid);
			if (fromId != null)
				putParam(UserConstants.PARAM_USER_FROMID, fromId);
			if (openId != null)
				putParam(UserConstants.PARAM_USER_OPENID, openId);
			if (uid != null)
				putParam(UserConstants.PARAM_USER_USERID, uid);
		}

	}

	@Override
	protected String getIconPath(int index) {
		return null;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected Class getItemClass() {
		return User.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

}

/*
 * Builds one user-related server request on top of AbstractItemDao and routes its responses.
 * Callers first set either a User or bare ids, plus device details, through the setters. prepare
 * then turns that state into request parameters, and the response callbacks pass the parsed items
 * or an Error to whichever of the two listeners is set. The class held in clazz defaults to User
 * and decides both how items are parsed and whether the TokenUser fields are sent. Requests are
 * encrypted, never served from cache, and run with the base class's generalParam flag off.
 */
package com.jaldara.lib.datainterface.dao;

import android.os.Build;
import android.text.TextUtils;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.datainterface.parser.xml.XMLWorker;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.UniqueUtils;
import com.jaldara.lib.view.common.DataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class UserDao extends AbstractItemDao {
	private DataListener listener;
	private SimpleHttpListener mHttpListener;
	/**
	 * Put on the request under "class" and returned by getItemClass, so it sets the type that
	 * response items are parsed into. When it is TokenUser, prepare sends the token fields and
	 * onComplete copies opt into the error it reports.
	 */
	private Class clazz=User.class;
	private String fromId, openId;
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * prepare sends channel only when it is non-empty. The other fields go through String.valueOf,
	 * so an unset one is sent as the text "null".
	 */
	private String mac,imei,softwareversion,packagename,versionCode,channel;
	private String avater;
	private User user;

	private int type;
	private Long uid;
	private Long appid;

	/**
	 * Sent URL-encoded whenever non-empty, whether or not a user is set.
	 */
	private String old_uname;
	private String old_pwd;
	/**
	 * Sent on every request as 1 for true and 0 for false.
	 */
	private boolean random;



	public boolean isRandom() {
		return random;
	}

	public void setRandom(boolean random) {
		this.random = random;
	}

	public String getOld_uname() {
		return old_uname;
	}

	public void setOld_uname(String old_uname) {
		this.old_uname = old_uname;
	}

	public String getOld_pwd() {
		return old_pwd;
	}

	public void setOld_pwd(String old_pwd) {
		this.old_pwd = old_pwd;
	}

	public Class getClazz() {
		return clazz;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public void setVersion(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setSoftwareversion(String softwareversion) {
		this.softwareversion = softwareversion;
	}
	public void setClazz(Class clazz){
		this.clazz=clazz;
	}

	public SimpleHttpListener getmListener() {
		return mHttpListener;
	}

	public void setmListener(SimpleHttpListener mListener) {
		this.mHttpListener = mListener;
	}




	/**
	 * When true, DataListener receives the whole parsed list. When false, it receives only the
	 * first item.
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

	public UserDao(DataView view, String url) {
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
	 * Passes a failure to both listeners with the server's code and, when possible, the first
	 * Error bean parsed from the response XML.
	 */
	public void onError(int handleCode, Throwable error, Object content) {
		super.onError(handleCode, error, content);
		ExecuteRequest request = (ExecuteRequest) content;
		// Fallback used when the "code" extra is missing or is not an Integer; the failed cast is
		// caught and this value is kept.
		int code = -8897;

		try {
			code = (Integer) request.getOutExtends("code");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if(listener != null||mHttpListener != null){
			com.jaldara.lib.datainterface.domain.Error err = null;
			// Any failure while reading or indexing the Error list leaves err null, and the
			// listeners are still called with that null.
			try {
				err = (com.jaldara.lib.datainterface.domain.Error) XMLWorker.readBeanList((String) request.getOutExtends("xml"),com.jaldara.lib.datainterface.domain.Error.class).get(0);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Both calls share one try, so if DataListener throws, SimpleHttpListener is not
			// called.
			try {
				if(listener!= null)listener.onError(code, error, err);
				if(mHttpListener!=null)mHttpListener.onError(code,error,err);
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
	 * Delivers intermediate results to DataListener only, and only when the code is 0 and at least
	 * one item was parsed. SimpleHttpListener gets nothing at this stage.
	 */
	public void onCompleting(Object content) {
		super.onCompleting(content);
		try {
			ExecuteRequest res = (ExecuteRequest) content;
			// If "code" is absent, unboxing null throws; the exception is caught below and nothing
			// is delivered.
			int code = (Integer) res.getOutExtends("code");
			if (code == 0) {
				List<User> list = (List<User>) res.getOutExtends("datas");
				Timber.i("class:" + list);
				if (list != null && list.size() > 0) {
					if (multi) {
						if(listener != null)listener.onCompleting(list);
					} else {
						if(listener != null)listener.onCompleting(list.get(0));
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * SimpleHttpListener takes precedence: when it is set, it alone receives the total count and
	 * the base class's itemDatas. If it is not set, code 0 with items goes to
	 * DataListener.onComplete. Code 0 without items is reported as an error taken from the
	 * response XML. A non-zero code is reported as an Error built here.
	 */
	public void onComplete(Object content) {
		super.onComplete(content);
		try {
			if (mHttpListener != null) {
				mHttpListener.onComplete(getTotalCount(), itemDatas);
				// Cleared after delivery so the next request on this DAO starts with an empty item
				// list.
				itemDatas.clear();
				return;
			}
			ExecuteRequest res = (ExecuteRequest) content;
			List<User> list = (List<User>) res.getOutExtends("datas");
			int code = (Integer) res.getOutExtends("code");
			if (code == 0) {
				if (list != null && list.size() > 0) {
					if (multi) {
						if(listener != null)listener.onComplete(list);
					} else {
						if(listener != null)listener.onComplete(list.get(0));
					}
				} else {
					// Uses the error code of the first Error bean when the XML has one, and
					// otherwise -8897 with no error object.
					try{
					ArrayList errs = XMLWorker.readBeanList(
							(String) res.getOutExtends("xml"),
							com.jaldara.lib.datainterface.domain.Error.class);
						if (errs != null && errs.size() > 0) {
							listener.onError(((com.jaldara.lib.datainterface.domain.Error) errs.get(0)).getErrorcode(), null,
									errs.get(0));
						} else {
							listener.onError(
									-8897,
									null, null);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}else{
				// Example: code 3 with one parsed TokenUser gives an Error with errorcode 3 and
				// that user's opt. With plain User parsing, only the code is set.
				com.jaldara.lib.datainterface.domain.Error err = new com.jaldara.lib.datainterface.domain.Error();
				err.setErrorcode(code);
				if(list!=null&&list.size()>0&&clazz.equals(TokenUser.class)){
					err.setOpt(((TokenUser)list.get(0)).getOpt());
				}
				listener.onError(code,null,err);
			}
			
			
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes parameters in two stages. The first depends on whether a User is set: its own fields,
	 * or bare ids when it is not. The second is added on every request: the old credentials, uid,
	 * the random flag and device details.
	 */
	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", clazz);
		if (user != null) {
			if (!GeneralUtils.isEmpty(user.getUsername())) {
				try {
					// Username and password are URL-encoded as UTF-8, while mail and the other
					// fields are passed as they are.
					putParam("username",
							URLEncoder.encode(user.getUsername(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (!GeneralUtils.isEmpty(user.getPwd())) {
				try {
					putParam(UserConstants.PARAM_USER_PWD,
							URLEncoder.encode(user.getPwd(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (!GeneralUtils.isEmpty(user.getMail()))
				putParam(UserConstants.PARAM_USER_MAIL, user.getMail());
			if (user.getSex() != null)
				putParam(UserConstants.PARAM_USER_SEX, user.getSex());
			if (user.getBid() != null)
				putParam(UserConstants.PARAM_USER_BID, user.getBid());
			if (user.getPid() != null)
				putParam(UserConstants.PARAM_USER_PID, user.getPid());
			// Casts the set user to TokenUser, so a caller that sets clazz to TokenUser must also
			// set a TokenUser as the user.
			if (clazz.equals(TokenUser.class)) {
				TokenUser user = (TokenUser) this.user;
				if (user.getAppKey() != null)
					putParam(UserConstants.PARAM_APPKEY, user.getAppKey());
				if (user.getFromId() != null)
					putParam(UserConstants.PARAM_USER_FROMID, user.getFromId());
				if (user.getOpenId() != null)
					putParam(UserConstants.PARAM_USER_OPENID, user.getOpenId());
			}
			if (!GeneralUtils.isEmpty(avater))
				putParam(UserConstants.PARAM_USER_AVATER, avater);
			// These field values are written after the TokenUser's values under the same keys.
			if (!GeneralUtils.isEmpty(openId)) {
				putParam(UserConstants.PARAM_USER_OPENID, openId);
			}
			if (!GeneralUtils.isEmpty(fromId)) {
				putParam(UserConstants.PARAM_USER_FROMID, fromId);
			}
			switch (type) {
			case 1:

				break;

			default:

				break;
			}
		} else {
			// Without a user, only ids are sent, each when non-null. An empty fromId or openId is
			// still sent here, unlike in the branch above.
			if (appid != null)
				putParam(UserConstants.PARAM_USER_APPID, appid);
			if (fromId != null)
				putParam(UserConstants.PARAM_USER_FROMID, fromId);
			if (openId != null)
				putParam(UserConstants.PARAM_USER_OPENID, openId);
			if (uid != null)
				putParam(UserConstants.PARAM_USER_USERID, uid);
		}


		// One try covers all the remaining parameters, so an exception from any step skips every
		// parameter after it.
		try {
			if (!TextUtils.isEmpty(old_uname)) {
				putParam("old_uname",
						URLEncoder.encode(old_uname, "UTF-8"));
			}
			if (!TextUtils.isEmpty(old_pwd)) {
				putParam("old_pwd",
						URLEncoder.encode(old_pwd, "UTF-8"));
			}
			// Also sent in the user branch, where the block above does not send it.
			if (uid != null)
				putParam(UserConstants.PARAM_USER_USERID, uid);
			putParam("random", random ? 1 : 0);

			// Device identity comes from android.os.Build and UniqueUtils, and the API level is
			// sent as systemversion.
			putParam("brand", URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
			putParam("model", URLEncoder.encode(Build.MODEL, "UTF-8"));
			putParam("uniqueid", URLEncoder.encode(UniqueUtils.getUniqueID(), "UTF-8"));

			putParam("mac",URLEncoder.encode(String.valueOf(mac),"UTF-8"));
			putParam("imei",URLEncoder.encode(String.valueOf(imei),"UTF-8"));

			putParam("systemversion", String.valueOf(Build.VERSION.SDK_INT));
			putParam("sdkversion", String.valueOf(softwareversion));
			putParam("packagename",URLEncoder.encode(String.valueOf(packagename),"UTF-8"));
			putParam("versioncode", String.valueOf(versionCode));
			if(!TextUtils.isEmpty(channel)) {
				putParam("channel", channel);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	@Override
	protected String getIconPath(int index) {
		return null;
	}

	@Override
	protected String initGeneralKey(HashMap ht) {
		return super.initGeneralKey(ht);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Used by the base class to choose the parse type, so it always follows the current clazz.
	 */
	@Override
	protected Class getItemClass() {
		return clazz;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

}

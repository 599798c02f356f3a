/*
 * Sends a verification request carrying type, uid and an optional phone number and code. The
 * request is unencrypted, never served from cache, and parsed into Verification. The base
 * callbacks are forwarded to an optional OnLoadListener as start, error and a loaded call carrying
 * the server's "code" extra.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Verification;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.utils.OnLoadListener;
import com.jaldara.lib.view.common.DataView;

public class VerificationDao extends AbstractItemDao {

	private static final String TYPE = "type";
	private static final String UID = "uid";
	private static final String PHONENUM = "phonenum";
	private static final String CODE = "code";

	/**
	 * Set before the request runs; prepare reads them when it builds the parameters.
	 */
	private int mType;
	private long mUid;
	private String mPhonenum;
	private String mCode;
	
	
	public String getCode() {
		return mCode;
	}

	public void setCode(String mCode) {
		this.mCode = mCode;
	}

	private OnLoadListener mLoadListener;

	public VerificationDao(DataView view, PostRequest request) {
		super(view, request);
	}

	public VerificationDao(DataView view, String url) {
		super(view, url);
	}

	public void setType(int type) {
		mType = type;
	}

	public void setUid(long uid) {
		mUid = uid;
	}

	public void setPhonenum(String phonenum) {
		mPhonenum = phonenum;
	}

	@Override
	protected String getIconPath(int index) {
		return null;
	}

	@Override
	protected boolean needEncypt() {
		return false;
	}

	@Override
	public boolean needLoadCache() {
		return false;
	}

	public void setloadListener(OnLoadListener listener) {
		mLoadListener = listener;
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Verification.class);
		// Type and uid are always sent and keep their default 0 if never set. Phone number and
		// code are sent only when non-null.
		putParam(TYPE, mType);
		putParam(UID, mUid);
		if (mPhonenum != null) {
			putParam(PHONENUM, mPhonenum);
		}
		if (mCode != null) {
			putParam(CODE,mCode);
		}
	}

	@Override
	protected Class getItemClass() {
		return Verification.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	/**
	 * Only handleCode reaches the listener; the Throwable and the content are not passed on.
	 */
	@Override
	public void onError(int handleCode, Throwable error, Object content) {
		super.onError(handleCode, error, content);
		if (mLoadListener != null) {
			mLoadListener.onError(handleCode);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (mLoadListener != null) {
			mLoadListener.onStart();
		}

	}

	/**
	 * Passes the server's "code" extra as the first loaded value and a fixed 0 as the second; no
	 * parsed Verification item is handed over.
	 */
	@Override
	public void onComplete(Object content) {
		super.onComplete(content);
		if (mLoadListener != null) {
			ExecuteRequest request = (ExecuteRequest) content;
			Integer code = (Integer) request.getOutExtends("code");
			mLoadListener.onLoaded(code, 0);
		}
	}

}
